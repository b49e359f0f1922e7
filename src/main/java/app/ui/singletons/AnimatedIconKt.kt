/*
 * Plays an animated vector drawable once, forward, as a primary-tinted icon with no content
 * description, when the composable enters composition.
 */
package app.ui.singletons

import androidx.compose.animation.graphics.ExperimentalAnimationGraphicsApi
import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@OptIn(ExperimentalAnimationGraphicsApi::class)
@Composable
fun AnimatedIcon(
    drawableId: Int,
    modifier: Modifier = Modifier,
) {
    // The id must refer to an animated-vector resource, since it is loaded as an
    // AnimatedImageVector rather than a plain drawable.
    val composition = AnimatedImageVector.animatedVectorResource(drawableId)
    // Starts false so the first frame draws the start state; the flip to true is what makes the
    // painter run toward the end state.
    var isPlaying by remember { mutableStateOf(false) }

    // Flip once when first composed so the animation runs to its end state.
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition and not on recomposition.
        isPlaying = !isPlaying
        onDispose { }
    }

    Icon(
        painter = rememberAnimatedVectorPainter(composition, isPlaying),
        contentDescription = null,
        modifier = modifier,
        tint = MaterialTheme.colorScheme.primary,
    )
}
