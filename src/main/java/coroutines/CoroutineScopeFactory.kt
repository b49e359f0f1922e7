package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Scopes for fire-and-forget work started outside any lifecycle (e.g. at application start). */
object CoroutineScopeFactory {
    fun scope(): CoroutineScope = CoroutineScope(Dispatchers.IO)
}
