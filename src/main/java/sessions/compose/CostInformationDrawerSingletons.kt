/*
 * Builds a cost-estimate explainer card from nested composable lambdas. lambda-3 is the outer Tile
 * and takes lambda-2 as its column content. lambda-2 places an inner tinted Tile hosting
 * lambda-1's icon-and-text row, then a 16dp gap, then the body text. Each level refers only to the
 * lambda below it, so changing lambda-1 alters only the info box.
 */
package sessions.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.singletons.Tile
import io.dalvevio.android.R

internal object CostInformationDrawerSingletons {
    @JvmField
    val `lambda-1`: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // announce only the text beside it.
            Icon(
                painter = painterResource(R.drawable.ic_info_circle),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // Fixed 8dp horizontal gap between the icon and the info text.
            Spacer(Modifier.width(8.dp))
            Text(
                text = stringResource(R.string.UsageScreen_EstimateExplainer_InfoBox),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    /**
     * The gradient repeats one colour, so the Brush paints a flat 6 percent black tint. This lets
     * a solid fill go through Tile's Brush-typed background parameter.
     */
    @JvmField
    val `lambda-2`: @Composable ColumnScope.() -> Unit = {
        Tile(
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingValues(horizontal = 8.dp, vertical = 14.dp),
            background = Brush.linearGradient(
                listOf(
                    Color.Black.copy(alpha = 0.06f),
                    Color.Black.copy(alpha = 0.06f),
                )
            ),
            content = `lambda-1`
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.UsageScreen_EstimateExplainer_Body),
            style = MaterialTheme.typography.bodyMedium
        )
    }
    /**
     * The outer padding of 19dp horizontal and 24dp vertical frames the whole explainer inside a
     * full-width Tile.
     */
    @JvmField
    val `lambda-3`: @Composable () -> Unit = {
        Tile(
            modifier = Modifier.fillMaxWidth(),
            padding = PaddingValues(horizontal = 19.dp, vertical = 24.dp),
            content = `lambda-2`
        )
    }
}
