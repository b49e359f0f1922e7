/*
 * Draws an error bar inside an AnimatedVisibility scope using the load state given at
 * construction. The renderer can only be called with an AnimatedVisibilityScope receiver.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.charge.state.ErrorMessage
import app.home.viewmodel.HomeScreenViewModel
import app.ui.singletons.ErrorBar as errorBar

internal class AnimatedVisibilityContentRenderer(
    private val loadState: HomeScreenViewModel.LoadState
) {
    // Shows the error bar only when the loaded state carries an error message.
    @Composable
    fun AnimatedVisibilityScope.renderVisibility() {
        // Each safe cast gives null on a mismatch. So a non-Loaded state, a null notify, or a
        // notify that is not an ErrorMessage all leave number null, and nothing is drawn.
        val loaded = loadState as? HomeScreenViewModel.Loaded
        val messageResource = loaded?.notify
        val error = messageResource as? ErrorMessage
        val number = error?.errorRes
        if (number != null) {
            errorBar(number.toInt())
        }
    }
}
