/*
 * Hides a modal bottom sheet through a no-argument callback; invoke launches style.hide() in scope
 * and returns without waiting.
 */
package app.home.compose

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchEighthActionLambda(
    private val scope: CoroutineScope,
    private val style: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            style.hide()
        }
    }
}
