/*
 * Draws a linear progress indicator stretched to full width on top of the modifier given at
 * construction, for use inside an animated visibility block.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

internal class AnimatedBarContent(
    private val modifier: Modifier,
) {
    @Composable
    fun renderAnimatedBar(scope: AnimatedVisibilityScope) {
        LinearProgressIndicator(modifier = modifier.fillMaxWidth())
    }
}
