/*
 * Draws a pill-shaped badge with a Bluetooth icon and a status message. The caller supplies the
 * icon tint and the text as a TextResource, which is turned into a string when the badge is
 * composed.
 */
package charge.device.compose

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
import app.charge.state.asString
import app.ui.theme.Y400
import io.dalvevio.android.R

@Composable
fun BluetoothChargerConnectionStatus(
    tint: Color,
    chargerStatus: TextResource,
) {
    // Clip comes before background so the fill stays inside the 40 dp rounded corners. In the
    // other order the fill would paint a square.
    Row(
        modifier = Modifier.clip(RoundedCornerShape(40.dp))
            .background(Y400),
    ) {
        // The icon's 9 dp start and the text's 9 dp end give the badge equal side margins. The 4.5
        // dp top and bottom insets set its height.
        Icon(
            painterResource(R.drawable.bluetooth_symbol),
            contentDescription = null,
            modifier = Modifier.padding(start = 9.dp, top = 4.5.dp, end = 6.dp, bottom = 4.5.dp),
            tint = tint,
        )
        // The text is centered vertically against the icon and stays white whatever tint is
        // passed.
        Text(
            chargerStatus.asString(),
            modifier = Modifier.align(Alignment.CenterVertically).padding(end = 9.dp),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
