/*
 * Draws one charger status line: an optional 16 dp icon in the drawable's own colours, then the
 * status text in the small body style, side by side in a row.
 */
package app.charge.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString

/** A small charger icon followed by the charger's status text; the icon is left out when showIcon is false. */
@Composable
fun ChargerStatusIndicator(icon: Int, description: TextResource?, modifier: Modifier = Modifier, showIcon: Boolean = true) {
    // The caller's modifier goes on the row, so any padding or size it sets covers the icon and
    // the text together, and centring lines the icon up with the text.
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        if (showIcon) {
            // The 4 dp end padding sits inside the 16 dp size, so the icon draws in 12 by 16 dp. A
            // null contentDescription leaves the meaning to the text, and Color.Unspecified keeps
            // Icon from tinting the drawable.
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(16.dp).padding(end = 4.dp), tint = Color.Unspecified)
        }
        Text(text = description.asString(), style = MaterialTheme.typography.bodySmall)
    }
}
