package app.support

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * Draws a 1 dp line along the bottom edge.
 * The color defaults to [AppColors.borderColor].
 */
fun Modifier.bottomBorder(color: Color = AppColors.borderColor()) = composed {
    // Converted with the current density so the line stays 1 dp on every screen.
    val lineThickness = with(LocalDensity.current) { 1.dp.toPx() }
    Modifier.drawBehind {
        val y = size.height - lineThickness / 2      // keep the stroke inside the bottom edge
        drawLine(
            color       = color,
            start       = Offset(0f, y),
            end         = Offset(size.width, y),
            strokeWidth = lineThickness
        )
    }
}

/**
 * When condition is false the chain is returned unchanged and the lambda is never called.
 */
fun Modifier.thenIf(condition: Boolean, modifier: Modifier.() -> Modifier) = if (condition) then(modifier(Modifier)) else this
