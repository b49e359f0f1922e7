/*
 * Renders a custom-tariff time slot as a tappable row, with the times and days on the left and the
 * price on the right.
 */
package electricity.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.CurrencyUnit
import app.util.map.formatCurrencyUnit
import io.dalvevio.android.R
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel
import io.dalvevio.android.electricity.viewmodel.describeDays

/**
 * One time slot of a multi-rate custom tariff: its times, its days and its price. A tap hands the
 * slot to [onSlotChanged], which opens it for editing.
 */
@Composable
fun TimeSlotRow(
    slot: CustomTariffViewModel.TimeSlot,
    currencyUnit: CurrencyUnit,
    onSlotChanged: (CustomTariffViewModel.TimeSlot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before padding, so the 8dp vertical padding is inside the tappable area.
    Row(
        modifier = modifier
            .clickable { onSlotChanged(slot) }
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            // The stored strings are shown as they are, for example "07:00 - 09:30".
            Text(text = "${slot.startTime} - ${slot.endTime}", style = MaterialTheme.typography.body1)
            // describeDays takes the composition's context from LocalContext to build its day
            // text.
            Text(text = slot.describeDays(LocalContext.current), style = MaterialTheme.typography.caption)
        }
        // Shows the price string as typed, then a space, then currency_unit_per_kwh filled with
        // what formatCurrencyUnit gives for that same price. For a price of "15", the text is "15
        // " followed by that resource text with the unit for "15".
        Text(
            text = slot.price + " " +
                stringResource(R.string.currency_unit_per_kwh, formatCurrencyUnit(currencyUnit, slot.price)),
            style = MaterialTheme.typography.body1,
        )
    }
}
