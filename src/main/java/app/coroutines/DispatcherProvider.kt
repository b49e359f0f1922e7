package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The coroutine dispatchers the app runs on (AppModule provides one). */
class DispatcherProvider {
    val main: CoroutineDispatcher = Dispatchers.Main
    val io: CoroutineDispatcher = Dispatchers.IO
    val default: CoroutineDispatcher = Dispatchers.Default
}

/** A scope for application-wide work: one failed child does not cancel the others. */
fun createApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
