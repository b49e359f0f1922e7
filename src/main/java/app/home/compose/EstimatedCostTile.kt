/*
 * Renders the home screen's estimated-cost tile from an EstimatedCostTileState and reports taps on
 * its tariff call-to-action through a callback. The state decides everything shown: whether the
 * tile appears at all, whether it is dimmed, the cost text, an optional savings line and whether
 * the call-to-action section is added. The composable keeps no state of its own, so each change to
 * the state passed in produces a fresh layout. The only interaction is the call-to-action row,
 * whose tap calls onTariffCTAClicked and leaves any resulting state change to the caller.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.charge.EstimatedCostTileState
import app.charge.state.asString
import app.support.thenIf
import app.ui.singletons.Tile
import app.ui.theme.AppColors
import io.dalvevio.android.R

@Composable
fun EstimatedCostTile(
    state: EstimatedCostTileState,
    onTariffCTAClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Showing or hiding the tile is animated as state.visible changes, rather than the tile
    // appearing or vanishing at once.
    AnimatedVisibility(visible = state.visible) {
        // A 0.3 alpha is passed through thenIf under the condition !state.enabled, so a disabled
        // tile stays laid out but faded. Its padding and horizontal alignment are handed to Tile
        // positionally.
        Tile(
            modifier
                .fillMaxWidth()
                .thenIf(
                    condition = !state.enabled,
                    modifier = {
                        alpha(0.3f)
                    }
                ),
            PaddingValues(
                horizontal = 16.dp,
                vertical = 14.dp,
            ),
            Alignment.CenterHorizontally,
            content = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This header row holds the icon, the label, a flexible gap and the
                    // right-aligned cost column.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.charge_cost),
                            contentDescription = null,
                            modifier = Modifier.padding(
                                end = 12.dp,
                            ),
                        )
                        // The label has a fixed 60 by 90 dp box, so its size does not follow its
                        // text length.
                        Text(
                            text = stringResource(R.string.home_screen_estimated_cost_text),
                            modifier = Modifier
                                .size(60.dp, 90.dp),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        // Space left after the icon and the fixed-size label is split between the
                        // weighted children in proportion 0.2 to 0.4. The gap therefore takes one
                        // third of it and the cost column two thirds.
                        Spacer(modifier = Modifier.weight(0.2f))
                        Column(
                            modifier = Modifier.weight(0.4f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End
                        ) {
                            Text(
                                text = state.costEstimate,
                                color = Color.White,
                                style = MaterialTheme.typography.bodyLarge,
                                textAlign = TextAlign.End,
                            )
                            // The savings line is composed only when state.savings is non-null, so
                            // a missing value removes the line entirely.
                            state.savings?.also {
                                Text(
                                    text = state.savings.asString(),
                                    color = AppColors.savingsText,
                                    style = MaterialTheme.typography.bodySmall,
                                    textAlign = TextAlign.End,
                                )
                            }
                        }
                    }
                    // Only when setTariffCtaVisible is true are the divider and the call-to-action
                    // row added below the cost row, each set off by 14 dp spacers.
                    if (state.setTariffCtaVisible) {
                        Spacer(Modifier.height(14.dp))
                        Divider(thickness = 0.5.dp, color = Color.LightGray)
                        Spacer(Modifier.height(14.dp))
                        // The clickable modifier covers the whole row, so a tap on either the icon
                        // or the text fires the callback.
                        Row(
                            modifier = Modifier.clickable {
                                onTariffCTAClicked()
                            },
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The modifiers apply in order: the border goes around the 22 dp box,
                            // and the 3 dp padding then shrinks the icon to 16 dp inside it. A 50
                            // dp corner radius is clamped to half of 22 dp, which makes the border
                            // a circle.
                            Image(
                                painter = painterResource(R.drawable.ic_plus_2),
                                contentDescription = null,
                                modifier = Modifier
                                    .border(
                                        1.dp,
                                        Color(0xFF00FFD6),
                                        RoundedCornerShape(50.dp),
                                    )
                                    .width(22.dp)
                                    .height(22.dp)
                                    .padding(3.dp),
                            )
                            Text(
                                text = stringResource(R.string.home_screen_estimated_cost_tariff_cta),
                                modifier = Modifier.padding(start = 8.dp),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }
                }
            }
        )
    }
}
