/*
 * Renders a rounded pill holding a Bluetooth symbol and a status label for the charger link. The
 * status feeds two private mappers: one picks the label text, the other the icon tint. Both treat
 * CONNECTED as the only success case, so every other status shows the searching message in the
 * alert color.
 */
package app.ui.singletons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString as resolve
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.charge.firmware.viewmodel.ChargerConnectionStatus

@Composable
fun BluetoothChargerConnectionStatus(chargerConnectionStatus: ChargerConnectionStatus) {
    // Clipping comes before the background so the fill is confined to the rounded shape.
    Row(
        modifier =
            Modifier
                .clip(RoundedCornerShape(40.dp))
                .background(AppColors.statusBackgroundColor()),
    ) {
        // The 9dp start padding matches the text's 9dp end padding, giving equal inner margins at
        // both ends of the pill.
        Icon(
            painter = painterResource(R.drawable.bluetooth_symbol),
            contentDescription = null,
            modifier = Modifier.padding(start = 9.dp, top = 4.5.dp, end = 6.dp, bottom = 4.5.dp),
            tint = statusColor(chargerConnectionStatus),
        )
        // The label stays white for every status; only the icon tint signals success or alert.
        Text(
            text = toStatusMessage(chargerConnectionStatus).resolve(),
            modifier =
                Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 9.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Any status other than CONNECTED falls to the looking-for-charger message.
 */
private fun toStatusMessage(status: ChargerConnectionStatus): TextResource =
    when (status) {
        ChargerConnectionStatus.CONNECTED -> TextResource(R.string.bt_charger_connected)
        else -> TextResource(R.string.bt_looking_for_charger)
    }

/**
 * Uses the same CONNECTED split as toStatusMessage, so text and tint always agree.
 */
private fun statusColor(status: ChargerConnectionStatus): Color =
    when (status) {
        ChargerConnectionStatus.CONNECTED -> AppColors.successColor()
        else -> AppColors.alertColor()
    }
