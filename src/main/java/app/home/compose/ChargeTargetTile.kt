/*
 * Draws a charge target tile from one ChargeTargetsState: optional rule info, a charge target row
 * with an optional info icon and sub-label, a departure time row, and an animated cabin
 * preconditioning section. Taps go to the caller's callbacks. The only value kept across
 * recompositions is the last non-null preconditioning, so that section can still draw while it
 * animates out. tileEnabled dims the whole tile and, together with targetTextWhiteAndRowsDisabled,
 * decides whether the two rows take clicks.
 */
package app.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import app.charge.ChargeTargetsState
import app.charge.state.asString
import app.support.thenIf
import app.ui.theme.SecondaryTextColor as StatusTextColor
import app.ui.singletons.Tile

@Composable
internal fun ChargeTargetTile(
    state: ChargeTargetsState,
    onChargeTargetSelected: () -> Unit,
    onDepartureTimeSelected: () -> Unit,
    onPreconditioningSelected: () -> Unit,
    onChargeTargetInfoSelected: () -> Unit,
) {
    // When tileEnabled is false, everything is drawn at 40% opacity; the dimming alone does not
    // block clicks.
    Tile(
        Modifier
            .fillMaxWidth()
            .thenIf(!state.tileEnabled) { alpha(0.4f) },
        PaddingValues(horizontal = 16.dp),
    ) {
        // Shown only when ruleInfoState is non-null, and aligned to the start instead of the
        // tile's default alignment.
        state.ruleInfoState?.let { ruleInfoState ->
            RuleInfoSection(modifier = Modifier.padding(top = 8.dp, bottom = 4.dp, end = 16.dp).align(Alignment.Start), state = ruleInfoState)
        }

        // Takes clicks only when tileEnabled is true and targetTextWhiteAndRowsDisabled is false,
        // the same rule as the departure row. The padding comes after clickable, so the 8dp top
        // gap is part of the tap area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .thenIf(state.tileEnabled && !state.targetTextWhiteAndRowsDisabled) {
                    clickable(onClick = onChargeTargetSelected)
                }
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // When the info icon is shown, the IconButton gives the row its touch height;
            // otherwise the minimum interactive size is applied to the label alone. Weights 0.4
            // and 0.1 split the width 4:1, so a 300dp row gives 240dp here and 60dp to the target
            // text.
            Row(
                modifier = Modifier
                    .thenIf(!state.showChargeTargetInfoIcon) { minimumInteractiveComponentSize() }
                    .weight(0.4f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // fill = false lets the label be narrower than its share, so the info icon sits
                // right after short text.
                Text(
                    text = state.chargeTargetRowLabel.asString(),
                    modifier = Modifier.weight(3f, fill = false),
                    style = MaterialTheme.typography.bodyMedium,
                )
                if (state.showChargeTargetInfoIcon) {
                    IconButton(onClick = onChargeTargetInfoSelected) {
                        Image(
                            painter = painterResource(R.drawable.ic_info_circle),
                            contentDescription = null,
                            modifier = Modifier
                                .weight(1f),
                        )
                    }
                }
            }
            // White while the rows are disabled, otherwise the theme's primary colour; end-aligned
            // so it lines up at the right edge.
            state.chargeTargetText?.let {
                Text(
                    text = it,
                    modifier = Modifier.weight(0.1f),
                    color = if (state.targetTextWhiteAndRowsDisabled) Color.White else MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        // The offset draws the sub-label 8dp higher without changing the space it takes in layout.
        state.chargeTargetRowSubLabel?.let {
            Row(
                modifier = Modifier
                    .align(Alignment.Start)
                    .offset(y = (-8).dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = it.asString(), color = StatusTextColor, style = MaterialTheme.typography.bodyMedium)
            }
        }

        Spacer(modifier = Modifier.height(4.dp))
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray,
            thickness = 0.5.dp,
        )
        // SpaceBetween puts the label at the start and the time at the end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .thenIf(state.tileEnabled && !state.targetTextWhiteAndRowsDisabled) {
                    clickable(onClick = onDepartureTimeSelected)
                }
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {

            Text(
                state.departureTimeRowLabel.asString(),
                style = MaterialTheme.typography.bodyMedium,
            )
            state.departureTimeText?.let {
                Text(
                    text = it,
                    color = if (state.targetTextWhiteAndRowsDisabled) Color.White else MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = Color.Gray,
            thickness = 0.5.dp,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // If cabin preconditioning is available, show the tile for it
        val lastPreconditioning = remember { mutableListOf(state.preconditioning) }
        // This writes to a plain list, not observable state, so it triggers no recomposition. It
        // only keeps the latest non-null value across recompositions.
        state.preconditioning?.let { lastPreconditioning[0] = it }
        // After preconditioning becomes null, the exit animation still composes the content, so it
        // reads the cached value rather than the null state.
        AnimatedVisibility(state.preconditioning != null) {
            Box {
                // If preconditioning was null from the first composition, the cached entry is
                // still null and nothing is drawn.
                lastPreconditioning[0]?.let { preconditioning ->
                    CabinPreconditioning(
                        state.tileEnabled,
                        preconditioning,
                        onPreconditioningSelected,
                    )
                }
            }
        }
    }
}
