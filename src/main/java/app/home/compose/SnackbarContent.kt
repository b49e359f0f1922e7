/*
 * Keeps a colors value and draws the shared snackbar host with it when composed.
 */
package app.home.compose

import androidx.compose.material3.w1_2
import androidx.compose.runtime.Composable
import app.ui.singletons.snackbarHost

internal class SnackbarContent(
    private val colors: w1_2,
) {
    @Composable
    fun renderSnackbar() {
        snackbarHost(colors)
    }
}
