package app.home.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * invoke never waits for style.hide(); each call launches a separate coroutine, so rapid calls can
 * overlap.
 */
internal class LaunchFourthActionLambda(
    private val scope: CoroutineScope,
    private val style: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.hide()
        }
    }
}
