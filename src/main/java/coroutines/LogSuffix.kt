package coroutines

import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.coroutineContext

/** Suffix for a log line written from a coroutine: the coroutine's name, when it has one. */
suspend fun logSuffix(): String = coroutineContext[CoroutineName]?.let { " [${it.name}]" } ?: ""
