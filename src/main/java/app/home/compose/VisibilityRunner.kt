/*
 * Wraps a suspending refresh block with a refreshing flag: run() raises the flag, then suspends
 * inside the block, which receives a callback rather than the flag. Calling that callback lowers
 * the flag from a separately launched coroutine, so the block itself never waits for the delay.
 */
package app.home.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Switches the provided [refreshing] state on and runs [block] with a callback that, when invoked,
 * switches it back off 250 ms later in [scope].
 */
internal class VisibilityRunner(
    private val block: suspend (() -> Unit) -> Unit,
    private val refreshing: MutableState<Boolean>,
    private val scope: CoroutineScope,
) {
    suspend fun run() {
        // Raised before the block starts; if the block never calls its callback, the flag stays
        // true.
        setRefreshingState(refreshing, true)
        block(DelayedHideLauncher(scope, refreshing))
    }

    internal class DelayedHideLauncher(
        private val scope: CoroutineScope,
        private val refreshing: MutableState<Boolean>,
    ) : () -> Unit {
        override fun invoke() {
            scope.launch {
                DelayedHideRunner(refreshing).run()
            }
        }

        internal class DelayedHideRunner(
            private val refreshing: MutableState<Boolean>,
        ) {
            suspend fun run() {
                // Example: a callback call at t=0 clears the flag near t=250 ms; two calls launch
                // two coroutines, both writing false.
                delay(250L)
                setRefreshingState(refreshing, false)
            }
        }
    }
}

private fun setRefreshingState(refreshing: MutableState<Boolean>, value: Boolean) {
    refreshing.value = value
}
