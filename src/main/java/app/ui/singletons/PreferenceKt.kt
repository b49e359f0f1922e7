/*
 * Draws one settings row in which a caller-owned boolean is shown by a switch. The caller passes
 * the current state in as checked and gets toggles back through onCheckedChange. The optional icon
 * and subtitle add elements only when they are non-null. Row weights then share the width between
 * the icon, the text column and the switch.
 */
package app.ui.singletons

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import app.ui.theme.switchColors

/**
 * A settings row with an optional icon, a title, an optional subtitle and a switch.
 */
@Composable
fun Preference(
    title: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: Int? = null,
    checked: Boolean = false
) {
    // The caller's modifier comes first in the chain, so the resource-based padding sits inside
    // anything the caller applies, such as a background or a click area.
    Row(
        modifier = modifier
            .padding(
                start = dimensionResource(R.dimen.margin_horizontal_small),
                top = dimensionResource(R.dimen.margin_vertical_small),
                end = dimensionResource(R.dimen.margin_horizontal_small),
                bottom = dimensionResource(R.dimen.margin_vertical_small)
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Every child is weighted, so the whole width is split by weight. With an icon the shares
        // are 1 + 8 + 1, giving 10%, 80% and 10%. Without one the column gets 8/9 and the switch
        // 1/9.
        if (icon != null) {
            val iconModifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_horizontal_small)
                )
            // A null contentDescription makes the icon decorative, so accessibility services skip
            // it and read only the text.
            Image(
                painter = painterResource(icon),
                modifier = iconModifier,
                contentDescription = null
            )
        }
        // Taking the 8f weight lets a long title or subtitle wrap inside the column instead of
        // pushing the switch off the row.
        Column(
            modifier = Modifier
                .weight(8f)
                .padding(end = 16.dp),
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
            Text(
                text = title,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.text_tiny_line_spacing_extra)),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface
            )
            // When subtitle is null, the title is the column's only child, and SpaceEvenly centres
            // it vertically.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // The switch keeps no state of its own. Tapping it only calls onCheckedChange, and the
        // thumb moves once the caller recomposes with a new checked value.
        Switch(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = switchColors()
        )
    }
}
