/*
 * Draws a clickable tile with a tinted icon followed by a line of text, both in one color; the
 * whole Tile calls onCTA when clicked, and the TextResource is resolved through asString during
 * composition.
 */
package app.compose.singletons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import app.ui.singletons.Tile

/**
 * color defaults to the current MaterialTheme primary; iconRes must be a resource id that
 * painterResource can load.
 */
@Composable
fun ImageAndTextTile(
    iconRes: Int,
    text: TextResource,
    color: Color = MaterialTheme.colorScheme.primary,
    onCTA: () -> Unit
) {
    Tile(
        modifier = Modifier.clickable { onCTA() },
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 20.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no content description, accessibility services read only the text beside the
            // icon; the 10dp end padding is the gap between icon and text.
            Icon(
                modifier = Modifier.padding(end = 10.dp),
                painter = painterResource(iconRes),
                tint = color,
                contentDescription = null
            )
            Text(
                text = text.asString(),
                color = color,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
