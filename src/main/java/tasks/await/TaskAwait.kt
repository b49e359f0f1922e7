/*
 * Turns a Play services Task into a suspending call. A task that has already finished returns or
 * throws at once. Otherwise the coroutine suspends until a completion listener resumes it on the
 * completing thread. The public await passes no token source, so cancelling the coroutine leaves
 * the Task running.
 */
package tasks.await

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Runs task listeners on the thread that completes the task (kotlinx-coroutines-play-services' DirectExecutor). */
private object ListenerExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

suspend fun <T> Task<T>.await(): T {
    return awaitInternal(null)
}

private suspend fun <T> Task<T>.awaitInternal(cancellationTokenSource: CancellationTokenSource?): T {
    // Fast path
    if (isComplete) {
        val e = exception
        return if (e == null) {
            // A cancelled task with no exception is reported as a CancellationException, not as a
            // result.
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(ListenerExecutor) {
            val e = it.exception
            if (e == null) {
                // Cancelling the continuation makes the suspended caller receive a
                // CancellationException.
                if (it.isCanceled) cont.cancel()
                else @Suppress("UNCHECKED_CAST") cont.resume(it.result as T)
            } else {
                cont.resumeWithException(e)
            }
        }

        // Coroutine cancellation reaches the task only when a token source is supplied.
        if (cancellationTokenSource != null) {
            cont.invokeOnCancellation { cancellationTokenSource.cancel() }
        }
    }
}
