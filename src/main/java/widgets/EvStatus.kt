package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import app.charge.state.BatteryStats2
import app.charge.state.asString

/**
 * A car's state of charge on the My EV screen: battery level and range, then when it last synced.
 * Greyed out while the car's account needs reconnecting.
 */
@Composable
fun EvStatus(status: BatteryStats2, grayedOut: Boolean) {
    val color = if (grayedOut) Color.Gray else Color.White
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = "${status.batteryLevel}% · ${status.range} ${status.distanceUnitString.asString()}",
            color = color,
            style = MaterialTheme.typography.titleMedium
        )
        status.lastSyncedTime?.let { Text(text = it.asString(), color = color, style = MaterialTheme.typography.bodySmall) }
    }
}
