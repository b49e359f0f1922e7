/*
 * Draws two loading visuals in Compose. LoadingAnimation runs one infinite keyframe animation per
 * dot, each starting slightly after the previous one, and moves each dot up by its current value
 * times the bounce height. LoadingIndicator stacks a fixed icon under a spinning circular progress
 * ring, using the app's indicator colors.
 */
package app.ui.singletons

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import io.dalvevio.android.R
import app.ui.theme.AppColors

@Composable
fun LoadingAnimation(
    modifier: Modifier = Modifier,
    dotSize: Dp = 10.dp,
    color: Color = MaterialTheme.colors.primary,
    spacing: Dp = 6.dp,
    bounceHeight: Dp = 12.dp
) {
    // Each Animatable is remembered on its own, so the list is rebuilt on every recomposition but
    // keeps the same three animation objects.
    val dotOffsets = listOf(
        remember { Animatable(0f) },
        remember { Animatable(0f) },
        remember { Animatable(0f) }
    )

    dotOffsets.forEachIndexed { index, dotOffset ->
        LaunchedEffect(dotOffset) {
            // Stagger the dots so they bounce one after another
            delay(index * 100L)
            dotOffset.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        // Rise during the first quarter, fall back by the half, then rest
                        durationMillis = 1200
                        0f at 0 using LinearEasing
                        1f at 300 using LinearEasing
                        0f at 600 using LinearEasing
                        0f at 1200 using LinearEasing
                    },
                    repeatMode = RepeatMode.Restart
                )
            )
        }
    }

    // Reading value here makes the whole composable recompose on every animation frame.
    val offsets = dotOffsets.map { it.value }
    val density = LocalDensity.current
    // graphicsLayer works in pixels. At density 2, the default 12.dp gives 24 px.
    val bounceHeightPx = with(density) { bounceHeight.toPx() }
    val lastIndex = offsets.size - 1

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        offsets.forEachIndexed { index, offset ->
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .graphicsLayer {
                        // Negative Y moves the dot up. At density 2, a value of 0.5 lifts it 12
                        // px.
                        translationY = -offset * bounceHeightPx
                    }
                    .background(color, CircleShape)
            )
            // Spacers go only between dots, so the default row is 3×10 + 2×6 = 42 dp wide.
            if (index != lastIndex) {
                Spacer(Modifier.width(spacing))
            }
        }
    }
}

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
    ) {
        // An unspecified tint keeps the drawable's own colors. Without it, the icon would be
        // tinted with the content color.
        Icon(
            painter = painterResource(R.drawable.charge),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.Center),
            tint = Color.Unspecified
        )
        // With no progress value given, the ring spins without end. It is drawn after the icon, so
        // it sits on top as a 56 dp ring around the 24 dp icon.
        CircularProgressIndicator(
            modifier = Modifier
                .size(56.dp)
                .align(Alignment.Center),
            color = AppColors.indicatorColor(),
            trackColor = AppColors.indicatorTrackColor()
        )
    }
}
