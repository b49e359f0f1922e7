/*
 * Shows a dismissible, lightly tinted info banner: a leading icon, a warning text and a tinted
 * cross icon in one vertically centred row. Tapping the cross only calls onDismissClicked, so the
 * caller owns the tile's visibility and must remove it from composition itself.
 */
package app.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R

@Composable
fun SolarPriceInfoTile(onDismissClicked: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters: clipping before background gives the fill rounded corners, and
    // padding last insets the content inside the coloured area by 16dp horizontally and 14dp
    // vertically.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(Color.Green.copy(alpha = 0.1f))
            .padding(16.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative; a null contentDescription keeps it out of accessibility
        // announcements.
        Icon(
            painter = painterResource(R.drawable.ic_solar_info_icon),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives the text all width left after both icons and the two 10dp spacers, so
        // long text wraps instead of pushing the cross out of the row.
        Text(
            text = stringResource(R.string.Solar_ChargingScreen_WarningToolTip),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Only this cross is clickable, not the whole tile.
        Icon(
            painter = painterResource(R.drawable.green_cross),
            contentDescription = null,
            modifier = Modifier.clickable { onDismissClicked() },
            tint = MaterialTheme.colorScheme.primary,
        )
    }
}
