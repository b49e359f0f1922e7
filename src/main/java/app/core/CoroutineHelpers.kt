/*
 * Exposes coroutine helpers from a companion object: a suspending delay, a lookup of the
 * SessionContext in the current coroutine's context, and a blocking launch that installs a session
 * context, so currentSession called inside the launched block returns that context.
 */
package app.core

import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock as Lock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

abstract class CoroutineHelpers {
    companion object {
        private val lock = Lock()
        private var pending: MutableList<Any?> = mutableListOf()
        private val threadPool = Executors.newCachedThreadPool()
        private val dispatcher = threadPool.asCoroutineDispatcher()
        private val executor = Executors.newCachedThreadPool()

        suspend fun delay(millis: Long) {
            kotlinx.coroutines.delay(millis)
        }

        suspend fun currentSession(): SessionContext? {
            return coroutineContext[SessionContext.Key]
        }

        // runs the block blocking the calling thread, with the given (or a fresh) session context
        fun <T> launch(
            sessionContext: SessionContext? = null,
            block: suspend CoroutineScope.() -> T
        ): T {
            // With no context passed, a new SessionContext with every field null is installed for
            // the block.
            val ctx = sessionContext ?: SessionContext()
            return runBlocking(ctx, block)
        }
    }
}
