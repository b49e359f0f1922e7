/*
 * Draws the smart charging schedule tile from a prepared SmartChargingScheduleTileState and one
 * click callback, and keeps no state of its own. When the state holds schedule items, it shows a
 * header row followed by slot rows separated by thin dividers. Otherwise a single no-slots message
 * takes their place. A link below either branch passes control back to the caller through
 * onViewFullSchedule.
 */
package app.home.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import app.charge.SmartChargingScheduleInteractor.SmartChargingScheduleTileState
import app.charge.state.asString
import app.support.thenIf
import app.ui.singletons.Tile
import app.ui.theme.AppColors

/**
 * Every visible value comes from state, so passing a new state and recomposing is the only way to
 * change what is shown.
 */
@Composable
fun SmartChargingSchedulesTile(
    state: SmartChargingScheduleTileState,
    onViewFullSchedule: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // animateContentSize smooths height changes, such as the list growing, shrinking or switching
    // to the empty message. The alpha dim changes only how the tile looks and does not block
    // clicks inside it.
    Tile(
        modifier = modifier
            .animateContentSize()
            // Dim the tile while it is disabled
            .thenIf(state.enabled.not()) { alpha(0.3f) },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.charging_schedule_your_smart_charging_schedule),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        if (state.smartChargingScheduleItems.isNotEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier.padding(bottom = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the slot label whatever width the SoC heading leaves, so
                    // the heading sits at the right end of the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.slot),
                        color = AppColors.tableHeaderColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = state.socHeading.asString(),
                        color = AppColors.tableHeaderColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // This divider sits under the header row and is separate from the dividers placed
                // between slots below.
                HorizontalDivider(thickness = 0.5.dp, color = Color.Gray)
                // With three items, i runs 0, 1, 2 and the check i + 1 < 3 passes only for 0 and
                // 1, giving two dividers. A single item gets none.
                state.smartChargingScheduleItems.forEachIndexed { i, slot ->
                    SmartChargingScheduleSlot(slot)
                    // Dividers go between slots, not after the last one
                    if (i + 1 < state.smartChargingScheduleItems.size) {
                        HorizontalDivider(thickness = 0.5.dp, color = Color.Gray)
                    }
                }
            }
        } else {
            Text(
                stringResource(R.string.charging_schedule_no_slots),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This link sits outside the if/else, so the full schedule stays reachable even when no
        // slots are listed.
        Text(
            text = stringResource(R.string.view_full_schedule),
            modifier = Modifier
                .padding(top = 16.dp)
                .clickable(onClick = onViewFullSchedule),
            color = AppColors.linkColor(),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
