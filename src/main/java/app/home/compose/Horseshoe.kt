/*
 * Draws a square battery gauge on a canvas: a grey 270° track open at the bottom, a coloured arc
 * for the current charge over it, and a short thick mark at the target. The coloring only chooses
 * the brush of the charge arc. Both percentages are clamped to 0–100 and mapped onto the same 270°
 * sweep, so the fill and the mark always stay on the track.
 */
package app.home.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import app.ui.singletons.chargingBrushDefault
import app.ui.singletons.chargingBrushMax
import app.ui.singletons.chargingBrushSolarBoost
import app.ui.singletons.chargingBrushSolarMax
import app.ui.theme.inactiveTrack
import io.dalvevio.android.home.compose.ChargeSectionColoring

/**
 * The battery horseshoe: a 270° track, the current charge filled in and a tick at the target, both
 * as percentages (0–100). Greyed colorings draw the fill in the track colour.
 */
@Composable
fun Horseshoe(
    modifier: Modifier = Modifier,
    currentPercentage: Float,
    targetPercentage: Float,
    coloring: ChargeSectionColoring,
) {
    // Greyed colorings give no brush, so no charge arc is drawn and only the track shows.
    val fill = when (coloring) {
        ChargeSectionColoring.NORMAL -> chargingBrushDefault()
        ChargeSectionColoring.MAX -> chargingBrushMax()
        ChargeSectionColoring.SOLAR_BOOST -> chargingBrushSolarBoost()
        ChargeSectionColoring.SOLAR_MAX -> chargingBrushSolarMax()
        ChargeSectionColoring.GREYED, ChargeSectionColoring.MAX_GREYED -> null
    }
    Canvas(modifier = modifier.aspectRatio(1f)) {
        // The stroke is 6% of the shorter side, and the arc box is inset by half of it so the
        // stroke stays inside the canvas; e.g. 200 px gives a 12 px stroke and a 188×188 box at
        // (6, 6).
        val strokeWidth = size.minDimension * 0.06f
        val inset = strokeWidth / 2
        val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
        val topLeft = Offset(inset, inset)
        val start = 135f
        val sweep = 270f
        drawArc(inactiveTrack, start, sweep, false, topLeft, arcSize, style = Stroke(strokeWidth, cap = StrokeCap.Round))
        // Percent to degrees: 50 gives 135° of arc.
        val current = sweep * currentPercentage.coerceIn(0f, 100f) / 100f
        if (fill != null) {
            drawArc(fill, start, current, false, topLeft, arcSize, style = Stroke(strokeWidth, cap = StrokeCap.Round))
        }
        val target = sweep * targetPercentage.coerceIn(0f, 100f) / 100f
        // A 1° opaque tick centred on the target, 1.6× wider than the track and with a square end;
        // e.g. 80% is 216°, drawn from 350.5° to 351.5°.
        drawArc(inactiveTrack.copy(alpha = 1f), start + target - 0.5f, 1f, false, topLeft, arcSize, style = Stroke(strokeWidth * 1.6f))
    }
}
