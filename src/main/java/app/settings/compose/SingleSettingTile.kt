/*
 * Draws a settings tile holding an optional icon, a title and an optional summary, all read from
 * resource ids. Whether onClick is given decides two things at once: clicks are enabled, and the
 * title and icon use enabledColor instead of onSurface. The icon sits left of a text column whose
 * lines are centred.
 */
package app.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.singletons.Tile

@Composable
fun SingleSettingTile(
    @DrawableRes iconRes: Int? = null,
    @StringRes titleRes: Int,
    @StringRes summaryRes: Int? = null,
    enabledColor: Color = MaterialTheme.colorScheme.primary,
    onClick: (() -> Unit)? = null
){
    // When onClick is null, clickable is still attached but disabled, so taps do nothing and the
    // safe call never runs.
    Tile(
        Modifier.clickable(enabled = onClick != null) { onClick?.invoke() },
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // Title and icon take the highlight colour only when the tile is clickable
        val titleColor = if(onClick != null) enabledColor else MaterialTheme.colorScheme.onSurface

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ){
            // With no icon, the row holds only the text column, without the 10 dp gap.
            if(iconRes != null){
                // Passed by position, the null is the content description and titleColor is the
                // tint, so the icon follows the same clickable colour rule as the title.
                Icon(
                    painter = painterResource(iconRes),
                    null,
                    modifier = Modifier.padding(end = 10.dp),
                    titleColor
                )
            }

            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ){
                Text(
                    stringResource(titleRes),
                    color = titleColor,
                    style = MaterialTheme.typography.titleMedium
                )

                // The summary always uses onSurface, whatever the click state, and sits 16 dp
                // below the title.
                if(summaryRes != null){
                    Text(
                        stringResource(summaryRes),
                        modifier = Modifier.padding(top = 16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }
}
