package app.home.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fire-and-forget: invoke launches into scope and returns before style.hide() has run.
 */
internal class LaunchSeventhActionLambda(
    private val scope: CoroutineScope,
    private val style: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.hide()
        }
    }
}
