package app.ui.singletons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.ui.theme.gradientEndColor
import app.ui.theme.gradientStartColor

/** The screens' background: a vertical gradient from the brand's gradient start to its end colour. */
fun batteryBrush(): Brush = Brush.verticalGradient(listOf(gradientStartColor, gradientEndColor))

/** The same background brush under the names the screens use for it. */
fun backgroundBrush(): Brush = batteryBrush()

val backgroundBrush: Brush get() = batteryBrush()

fun screenBackgroundBrush(): Brush = batteryBrush()

object BatteryBrushes {
    fun backgroundBrush(): Brush = batteryBrush()
}

/** A painter for a drawable resource (placeholders of remote images). */
@Composable
fun drawablePainter(id: Int): Painter = painterResource(id)

/** The success screens' background: the same brush. */
val BackgroundGradient: Brush get() = batteryBrush()
