/*
 * Shows one smart charging schedule entry as a row of white text. The item's batterySOC text is on
 * the left and its slotTime string is at the right edge.
 */
package app.home.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.charge.SmartChargingScheduleInteractor
import app.charge.state.asString

@Composable
fun SmartChargingScheduleSlot(smartChargingScheduleItem: SmartChargingScheduleInteractor.SmartChargingScheduleItem) {
    Row(
        modifier = Modifier.padding(vertical = 9.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weighted children are measured after unweighted ones, so this text gets only the width
        // left after the slot time. A long text wraps instead of pushing the time off the row.
        Text(
            text = smartChargingScheduleItem.batterySOC.asString(),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f)
        )
        // With Alignment.Top, the slot time lines up with the first line of the left text when
        // that text wraps onto several lines.
        Text(
            text = smartChargingScheduleItem.slotTime,
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
