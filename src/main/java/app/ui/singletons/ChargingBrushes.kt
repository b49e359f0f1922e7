package app.ui.singletons

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import app.ui.theme.ChartBarSecondary
import app.ui.theme.ChartSelectedBarPrimary
import app.ui.theme.WarningColor
import app.ui.theme.Y400
import app.ui.theme.highlight

/** Text brushes of the home screen's charge readout: normal, max charge, solar max and solar boost. */
fun chargingBrushDefault(): Brush = Brush.horizontalGradient(listOf(highlight, ChartSelectedBarPrimary))
fun chargingBrushMax(): Brush = Brush.horizontalGradient(listOf(ChartBarSecondary, Color(0xFFB388FF)))
fun chargingBrushSolarMax(): Brush = Brush.horizontalGradient(listOf(Y400, WarningColor))
fun chargingBrushSolarBoost(): Brush = Brush.horizontalGradient(listOf(Y400, highlight))
