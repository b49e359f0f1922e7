/*
 * Renders the home screen's energy settings area in Compose from a single
 * TariffRelatedInfoSectionState, holding no state of its own. ChargeRelatedInfoSection picks the
 * layout: an optional regulated charging card, then a card holding either the IOG tariff section
 * alone or the price cap section stacked above the tariff section. Every clickable area checks
 * state.enabled before calling its callback. The cards also fade when disabled, so state.enabled
 * controls both how the sections look and whether they react. Callbacks are passed down unchanged
 * from the top-level function to the section that uses them.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import app.charge.TariffInfoProvider
import app.charge.state.asString
import app.support.thenIf
import app.ui.singletons.batteryBrush as tileBackgroundBrush
import app.ui.theme.TileGradientEnd
import app.ui.theme.TileGradientStart
import app.ui.theme.TileLabelColor
import io.dalvevio.android.R
import androidx.compose.ui.res.stringResource

/**
 * Builds up to two cards in a Column. The caller's modifier is applied to each card separately, so
 * any padding or size it carries is repeated on both. When showRegulatedChargingTile is false, the
 * first card and its 14dp gap are skipped, but the second card is always drawn.
 */
@Composable
fun ChargeRelatedInfoSection(
    modifier: Modifier = Modifier,
    state: TariffInfoProvider.TariffRelatedInfoSectionState,
    onPriceCapSectionClicked: () -> Unit,
    onTariffSectionClicked: () -> Unit,
    onRegulatedChargingLearnMore: () -> Unit,
    onDismissSolarPricingInfo: () -> Unit,
) {
    Column {
        if (state.showRegulatedChargingTile) {
            Card(
                modifier = modifier
                    .animateContentSize()
                    .thenIf(!state.enabled) {
                        // The lambda given to thenIf adds alpha(0.3f), drawing the card at 30%
                        // opacity, and the condition passed is !state.enabled.
                        alpha(
                            0.3f,
                        )
                    },
                shape = MaterialTheme.shapes.medium,
            ) {
                // The tile receives only the learn-more callback and none of the state, so it is
                // not faded or disabled by anything inside it.
                RegulatedChargingTile(
                    onRegulatedChargingLearnMore = onRegulatedChargingLearnMore,
                )
            }
            Spacer(modifier = Modifier.height(14.dp))
        }

        Card(
            modifier = modifier
                .animateContentSize()
                .thenIf(!state.enabled) {
                    alpha(
                        0.3f,
                    )
                },
            shape = MaterialTheme.shapes.medium,
        ) {
            // When showIOGTariffInfo is true, the IOG section replaces both the price cap and
            // tariff sections. In either branch, tariff clicks go to onTariffSectionClicked.
            if (state.showIOGTariffInfo) {
                IOGTariffInfoSection(state = state, onTariffClicked = onTariffSectionClicked)
            } else {
                PriceCapSection(
                    state = state,
                    onPriceCapSelected = onPriceCapSectionClicked,
                    onDismissSolarPricingInfo = onDismissSolarPricingInfo,
                )
                TariffSection(state, onTariffClicked = onTariffSectionClicked)
            }
        }
    }
}

/**
 * Shows a tariff row, a gray divider and a centred description on a vertical gradient, with 16dp
 * side and 14dp top and bottom padding.
 */
@Composable
fun IOGTariffInfoSection(
    state: TariffInfoProvider.TariffRelatedInfoSectionState,
    onTariffClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        TileGradientStart,
                        TileGradientEnd,
                    ),
                ),
            )
            .padding(
                start = 16.dp,
                top = 14.dp,
                end = 16.dp,
                bottom = 14.dp,
            )
            .fillMaxWidth(),
    ) {
        Row(
            // Clicks are ignored while the section is disabled.
            modifier = Modifier.clickable {
                if (state.enabled) {
                    onTariffClicked()
                }
            },
        ) {
            // The label is limited to 30% of the row's width, and the weighted Spacer takes the
            // remaining free space, pushing the tariff name to the row's end.
            Text(
                text = stringResource(id = R.string.home_screen_energy_settings_tariff),
                modifier = Modifier.fillMaxWidth(0.3f),
                color = TileLabelColor,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = if (state.isTariffPresent && state.tariffName != null) {
                    state.tariffName.toString()
                } else {
                    stringResource(id = R.string.home_screen_set_tariff)
                },
                color = MaterialTheme.colorScheme.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // 14dp gaps on both sides of the full-width divider separate the row from the description.
        Spacer(modifier = Modifier.height(14.dp))
        HorizontalDivider(
            thickness = 0.5.dp,
            color = Color.Gray,
        )
        Spacer(modifier = Modifier.height(14.dp))
        Text(
            text = stringResource(R.string.home_screen_intelligent_octopus_go_description),
            color = TileLabelColor,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The whole column, including any visible solar panel, is one click target that opens the price
 * cap setting while the state is enabled.
 */
@Composable
fun PriceCapSection(
    state: TariffInfoProvider.TariffRelatedInfoSectionState,
    onPriceCapSelected: () -> Unit,
    onDismissSolarPricingInfo: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(tileBackgroundBrush())
            .fillMaxWidth()
            .clickable {
                if (state.enabled) {
                    onPriceCapSelected()
                }
            },
    ) {
        Text(
            text = stringResource(id = R.string.home_screen_energy_settings_price_cap),
            modifier = Modifier.padding(
                start = 16.dp,
                top = 20.dp,
                end = 16.dp,
            ),
            color = TileLabelColor,
            style = MaterialTheme.typography.bodyMedium,
        )

        Spacer(modifier = Modifier.height(2.dp))

        // The value line is produced by asString() applied to priceCapDetails, shown in the
        // primary color under the label with a 2dp gap.
        Text(
            text = state.priceCapDetails.asString(),
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )

        // The 14dp spacer sits inside the animated block, so hiding the panel also removes that
        // gap. This leaves only the 14dp spacer before the divider.
        AnimatedVisibility(visible = state.showSolarInfoPanel) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(14.dp))
                SolarPriceInfoTile(
                    onDismissClicked = onDismissSolarPricingInfo,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                )
            }
        }

        Spacer(modifier = Modifier.height(14.dp))
        // This divider is inset 16dp on each side, unlike the full-width divider in the IOG
        // section, and it separates price cap from the tariff section below it.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            thickness = 0.5.dp,
            color = Color.Gray,
        )
    }
}

/**
 * Shows the same label and name-or-prompt as the IOG row, but stacked vertically with
 * ConstraintLayout, and clickable across the whole gradient area while enabled.
 */
@Composable
fun TariffSection(
    state: TariffInfoProvider.TariffRelatedInfoSectionState,
    onTariffClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        TileGradientStart,
                        TileGradientEnd,
                    ),
                ),
            )
            .fillMaxWidth()
            .clickable {
                if (state.enabled) {
                    onTariffClicked()
                }
            },
    ) {
        // The two references tie the name's position to the label's.
        val (tariffLabel, tariffName) = createRefs()

        Text(
            text = stringResource(id = R.string.home_screen_energy_settings_tariff),
            modifier = Modifier.constrainAs(tariffLabel) {
                // The label is placed 16dp from the start and 14dp from the top.
                start.linkTo(parent.start, 16.dp)
                top.linkTo(parent.top, 14.dp)
            },
            color = TileLabelColor,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = if (state.isTariffPresent && state.tariffName != null) {
                state.tariffName.toString()
            } else {
                stringResource(id = R.string.home_screen_set_tariff)
            },
            modifier = Modifier.constrainAs(tariffName) {
                // The name sits 2dp below the label, aligned to its start. The 20dp bottom link to
                // the parent fixes the space under the name.
                top.linkTo(tariffLabel.bottom, 2.dp)
                start.linkTo(tariffLabel.start)
                bottom.linkTo(parent.bottom, 20.dp)
            },
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
