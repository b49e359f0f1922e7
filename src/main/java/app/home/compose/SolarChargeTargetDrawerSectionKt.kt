/*
 * Shows a charge target as a horizontal bar split at a fraction of its width, with a gradient
 * segment on the left and a grid-coloured segment on the right, plus a white marker and a
 * percentage label above the split. SolarChargeTargetDrawerSection animates that fraction from its
 * current value to targetPercentage/100 and passes each frame's value into GridAndSolarBar. Below
 * the bar it lays out a legend, body text and a link row whose click calls
 * onMoreAboutSolarSelected. The bar draws nothing while targetPercentage is empty.
 */
package app.home.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.state.EditValueSectionState
import app.ui.theme.AppColors
import io.dalvevio.android.R

/**
 * Vertical gap between the bottom of the percentage label and the top of the bar.
 */
private val labelGap = 13.dp
/**
 * Serves as the bar's thickness and sets where the marker line ends.
 */
private val barInset = 9.dp

/**
 * Expects fraction in 0..1. For example, with a width of 300px and a fraction of 0.6, the left
 * segment covers 0..180 and the right segment covers 180..300.
 */
@Composable
fun GridAndSolarBar(
    state: EditValueSectionState,
    fraction: Float,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    textHeight: Float,
    modifier: Modifier = Modifier
) = Canvas(modifier.fillMaxWidth().height(36.dp)) {
    // The bar sits below the percentage label
    val extraStart = textHeight + labelGap.toPx()
    val corner = CornerRadius(5.dp.toPx(), 5.dp.toPx())

    // Create path
    val path = Path()
    // The left segment starts at x=0 and is as wide as the filled share. Its top is pushed down by
    // extraStart so that it clears the label.
    val r = Rect(Offset(0f, extraStart), Size(size.width * fraction, barInset.toPx()))
    // Only the outer left corners are rounded, so the two segments meet flush at the split.
    path.addRoundRect(RoundRect(r, topLeft = corner, bottomLeft = corner))

    // Create path
    val path1 = Path()
    // Begins where the left segment ends and takes the remaining width, so together the two
    // segments always span the full canvas width.
    val r1 = Rect(Offset(size.width * fraction, extraStart), Size(size.width - (size.width * fraction), 9.dp.toPx()))
    path1.addRoundRect(RoundRect(r1, topRight = corner, bottomRight = corner))
    // When the target is empty, no bar, marker or label is drawn, although the canvas still takes
    // its 36dp height.
    if (state.targetPercentage.isNotEmpty()) {
        // Solar Drawer
        drawPath(path, Brush.linearGradient(listOf(AppColors.SolarGradientStart, AppColors.SolarGradientEnd)))
        // Grid Drawer
        drawPath(path1, AppColors.GridBarColor)

        // Marker line at the target position
        val batteryTop = Offset(size.width * fraction, textHeight)
        // The marker runs from the bottom of the label (textHeight) down to the bottom of the bar.
        val batteryBottom = Offset(size.width * fraction, extraStart + barInset.toPx())
        drawLine(Color.White, batteryTop, batteryBottom)

        // Write % to drawer
        val text = "${state.targetPercentage}%"

        val textSize = textMeasurer.measure(text).size
        // Centres the label on the marker, and minOf stops it from running past the right edge.
        // With a width of 300, a fraction of 0.98 and a text width of 40, the result is min(274,
        // 260) = 260. Only the right side is bounded.
        val minOffset = minOf(size.width * fraction - textSize.width / 2, size.width - textSize.width)

        val offset = Offset(minOffset, 0f)
        drawText(textMeasurer, text, offset, textStyle)
    }
}

/**
 * Solar charge target drawer
 */
@Composable
fun SolarChargeTargetDrawerSection(
    state: EditValueSectionState,
    onMoreAboutSolarSelected: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.padding(top = 16.dp)) {
        val textMeasurer = rememberTextMeasurer()
        val textStyle = MaterialTheme.typography.bodySmall
        // The height of the raw percentage string gives the y-position where the marker starts
        // and, through labelGap, where the bar starts.
        val textHeight = textMeasurer.measure(state.targetPercentage).size.height
        // Remembered, so the animated value survives recomposition. Starting at 0 makes the bar
        // fill from empty the first time it is shown.
        val anim = remember { Animatable(0f) }
        // Keyed on the target, so each new value restarts the animation from wherever it currently
        // is. For example, "80" animates to 0.8. A non-numeric string would make toFloat throw.
        LaunchedEffect(state.targetPercentage) {
            if (state.targetPercentage.isNotEmpty()) {
                anim.animateTo(
                    state.targetPercentage.toFloat() / 100f,
                    tween(400)
                )
            }
        }

        // anim.value is read here, so every animation frame recomposes and redraws the bar.
        GridAndSolarBar(
            state = state,
            fraction = anim.value,
            textMeasurer = textMeasurer,
            textStyle = textStyle,
            textHeight = textHeight.toFloat()
        )
        Spacer(Modifier.height(20.dp))
        Row(Modifier.fillMaxWidth(), Arrangement.Center, Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_any_sources_dot), null)
            Spacer(Modifier.width(4.dp))
            Text(
                stringResource(R.string.Solar_ChargingScreen_ChargeTarget_Drawer_Legend_SolarGrid),
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.width(16.dp))
            Image(painterResource(R.drawable.ic_solar_dot), null)
            Spacer(Modifier.width(4.dp))
            Text(
                stringResource(R.string.Solar_ChargingScreen_ChargeTarget_Drawer_Legend_Solar),
                style = MaterialTheme.typography.bodySmall
            )
        }
        Spacer(Modifier.height(16.dp))
        Text(
            stringResource(R.string.Solar_ChargingScreen_ChargeTarget_Drawer_Body),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(16.dp))
        // The whole row is the click target, not only the text.
        Row(Modifier.fillMaxWidth().clickable { onMoreAboutSolarSelected() }, Arrangement.Center) {
            Text(
                stringResource(R.string.Solar_ChargingScreen_ChargeTarget_Drawer_LinkCTA),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Image(painterResource(R.drawable.ic_jump_to_link), null)
        }
    }
}
