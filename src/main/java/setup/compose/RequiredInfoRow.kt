/*
 * Draws one entry of the required-info list: an icon from a drawable resource id next to white
 * text resolved from a TextResource, inside a column that takes the caller's modifier for spacing.
 */
package setup.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.charge.state.TextResource
import app.charge.state.asString

@Composable
fun RequiredInfoRow(modifier: Modifier, icon: Int, rowText: TextResource) {
    Column(modifier = modifier) {
        Row {
            // Color.Unspecified keeps the drawable's own colours instead of tinting it, and the
            // null contentDescription leaves the icon out of accessibility output.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = Color.Unspecified
            )
            Text(
                text = rowText.asString(),
                modifier = Modifier.padding(horizontal = 10.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
