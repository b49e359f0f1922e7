package app.home.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns immediately; style.hide() runs later in scope, and not at all once that scope is cancelled.
 */
internal class LaunchSecondActionLambda(
    private val scope: CoroutineScope,
    private val style: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.hide()
        }
    }
}
