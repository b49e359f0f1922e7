/*
 * Gives a no-argument callback that hides the bottom sheet; each invoke starts its own coroutine
 * in scope, so it never blocks.
 */
package app.home.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchFirstActionLambda(
    private val scope: CoroutineScope,
    private val style: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.hide()
        }
    }
}
