/*
 * Draws the current-charge area, choosing one of two layouts from state.horseshoeNotPurpleMesh and
 * whether state.batteryPercentage is non-null. A Box stacks a background (the horseshoe gauge or a
 * car charging image) under a column of three texts: an uppercased title, the battery text painted
 * with a brush picked from state.batteryTextBrush, and a "range • energy" line. The GREYED and
 * MAX_GREYED colorings fade that column to 40% opacity. The frame size depends only on the flag,
 * but the content also needs a battery reading, so a set flag with a null percentage gives the
 * square frame with the image background and spread-out texts.
 */
package app.home.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.ChargingUIState as ChargingUiState
import app.support.thenIf
import app.ui.singletons.chargingBrushMax
import app.ui.singletons.chargingBrushSolarBoost
import app.ui.singletons.chargingBrushSolarMax
import app.ui.singletons.chargingBrushDefault
import app.charge.state.asString
import io.dalvevio.android.R
import io.dalvevio.android.home.compose.ChargeSectionColoring
import io.dalvevio.android.home.domain.BatteryTextBrush

@Composable
fun CurrentChargeSection(
    modifier: Modifier = Modifier,
    state: ChargingUiState,
) {
    // Both thenIf calls run, and exactly one condition holds. When the flag is set, the frame
    // takes 72% of the width as a square, so a 400dp parent gives 288dp by 288dp. When it is not
    // set, the frame takes full height at a 2:1 ratio (width twice height) with 15dp bottom
    // padding.
    val limitedWidthModifier =
        modifier
            .thenIf(state.horseshoeNotPurpleMesh) { fillMaxWidth(fraction = .72f).aspectRatio(1f) }
            .thenIf(!state.horseshoeNotPurpleMesh) { fillMaxHeight().aspectRatio(2f).padding(bottom = 15.dp) }
    // Children draw in order, so the background goes first and the text column is drawn on top of
    // it.
    Box(
        modifier = limitedWidthModifier,
    ) {
        // Horseshoe when enabled and a battery reading is available
        if (state.horseshoeNotPurpleMesh &&
            state.batteryPercentage != null
        ) {
            // The check above ensures batteryPercentage is non-null here. The gauge receives both
            // the current and target percentages, along with the same coloring that controls the
            // text fading.
            Horseshoe(
                modifier = Modifier.fillMaxWidth(),
                currentPercentage = state.batteryPercentage,
                targetPercentage = state.targetPercentage,
                coloring =
                    state.chargeSectionColoring,
            )
        } else {
            // Otherwise the car charging background
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .paint(
                            painter = painterResource(id = R.drawable.unparied_car_charging_bg),
                            contentScale = ContentScale.Crop,
                        ),
            )
        }
        // This repeats the background condition so the text layout always matches the background
        // chosen above.
        if (state.horseshoeNotPurpleMesh &&
            state.batteryPercentage != null
        ) {
            // Arrangement.Bottom with fixed paddings stacks the texts from the bottom edge. The
            // 75dp bottom padding on the last line lifts the whole group upward inside the gauge.
            Column(
                modifier =
                    Modifier.fillMaxWidth().thenIf(
                            state.chargeSectionColoring ==
                                ChargeSectionColoring.GREYED ||
                                (state.chargeSectionColoring == ChargeSectionColoring.MAX_GREYED),
                    ) { this.alpha(0.4f) },
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = state.currentChargeSectionTitle.asString().uppercase(),
                    modifier =
                        Modifier.padding(
                            top = 4.dp,
                            bottom = 16.dp,
                        ),
                    color = Color.Unspecified,
                    style = MaterialTheme.typography.labelMedium,
                )

                // Color.Unspecified leaves colouring to the style, whose brush paints the large
                // battery text. The when is exhaustive, so adding a BatteryTextBrush value needs a
                // new branch here and in the other layout.
                Text(
                    text = state.batteryText,
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = Color.Unspecified,
                    style =
                        MaterialTheme.typography.displayLarge.copy(
                            brush =
                                when (state.batteryTextBrush) {
                                    BatteryTextBrush.NORMAL -> chargingBrushDefault()
                                    BatteryTextBrush.MAX -> chargingBrushMax()
                                    BatteryTextBrush.SOLAR_MAX -> chargingBrushSolarMax()
                                    BatteryTextBrush.SOLAR_BOOST -> chargingBrushSolarBoost()
                                },
                        ),
                )
                // Range and energy are resolved separately and joined with a bullet into one line.
                Text(
                    text = "${state.rangeText.asString()} • ${state.energyText.asString()}",
                    modifier = Modifier.padding(bottom = 75.dp),
                    color = Color.Unspecified,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        } else {
            // SpaceBetween inside 15dp vertical padding pins the title to the top and the range
            // line to the bottom. The battery text sits between them.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 15.dp,
                            bottom = 15.dp,
                        ).thenIf(
                                state.chargeSectionColoring ==
                                    ChargeSectionColoring.GREYED ||
                                    (state.chargeSectionColoring == ChargeSectionColoring.MAX_GREYED),
                        ) { this.alpha(0.4f) },
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // There is no padding on these texts, because spacing comes only from
                // SpaceBetween.
                Text(
                    text = state.currentChargeSectionTitle.asString().uppercase(),
                    color = Color.Unspecified,
                    style = MaterialTheme.typography.labelMedium,
                )

                Text(
                    text = state.batteryText,
                    style =
                        MaterialTheme.typography.displayLarge.copy(
                            brush =
                                when (state.batteryTextBrush) {
                                    BatteryTextBrush.NORMAL -> chargingBrushDefault()
                                    BatteryTextBrush.MAX -> chargingBrushMax()
                                    BatteryTextBrush.SOLAR_MAX -> chargingBrushSolarMax()
                                    BatteryTextBrush.SOLAR_BOOST -> chargingBrushSolarBoost()
                                },
                        ),
                )
                Text(
                    text = "${state.rangeText.asString()} • ${state.energyText.asString()}",
                    color = Color.Unspecified,
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
    }
}
