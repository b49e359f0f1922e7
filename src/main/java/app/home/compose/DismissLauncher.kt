/*
 * No-argument callback that dismisses the bottom sheet; hide() suspends, so each call launches a
 * coroutine in the given scope and returns at once.
 */
package app.home.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DismissLauncher(
    private val scope: CoroutineScope,
    private val screen: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            DismissRunner(screen).run()
        }
    }

    internal class DismissRunner(
        private val screen: ModalBottomSheetState,
    ) {
        suspend fun run() {
            screen.hide()
        }
    }
}
