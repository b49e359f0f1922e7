/*
 * Draws one selectable row in a list of Wi-Fi networks, with the network name on the left and a
 * signal-strength icon on the right, pushed apart by SpaceBetween. Tapping anywhere on the row
 * reports the network name back through onNetworkSelected. The row keeps no state of its own.
 */
package charge.device.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R

@Composable
fun WifiNetworkRow(
    networkId: String,
    signalLevel: Int,
    onNetworkSelected: (wifiNetworkId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The name shown in the row also serves as the identifier handed to the caller.
                onNetworkSelected(networkId)
            }
    ) {
        Text(
            networkId,
            modifier = Modifier.padding(
                start = 20.dp,
                top = 16.dp,
                bottom = 16.dp
            ),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium
        )
        // Values 0 to 3 map to the matching bar icon. Every other value, such as 4, 7 or -1, falls
        // through to the four-bar icon.
        val kilrathi = when(signalLevel) {
            0 -> R.drawable.wifi_0_bar
            1 -> R.drawable.wifi_1_bar
            2 -> R.drawable.wifi_2_bar
            3 -> R.drawable.wifi_3_bar
            else -> R.drawable.wifi_4_bar
        }
        // Tinted with onSurface like the name, so both follow the theme's colors.
        Icon(
            painterResource(kilrathi),
            contentDescription = null,
            modifier = Modifier.padding(end = 20.dp),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
