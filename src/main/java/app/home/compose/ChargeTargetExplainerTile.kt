/*
 * Builds a charge-target explainer card inside the shared Tile, with 22dp side and 30dp top and
 * bottom padding: an icon, a centered message, an optional link row and an optional solar pricing
 * info tile. All text and images come from resource IDs in the content object. Taps leave through
 * two callbacks: the link row hands content.infoUrl to onLinkClicked, and the nested tile's
 * dismiss goes to onDismissSolarPricingInfo.
 */
package app.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.singletons.Tile
import io.dalvevio.android.R

@Composable
fun ChargeTargetExplainerTile(
    content: ChargeTargetExplainerContent,
    onLinkClicked: (String) -> Unit,
    onDismissSolarPricingInfo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Tile(modifier, PaddingValues(horizontal = 22.dp, vertical = 30.dp)) {
        // A null contentDescription means screen readers do not announce the icon.
        Image(
            painter = painterResource(id = content.icon),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(id = content.message),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        // Only continueLabel decides whether the row shows; infoUrl is checked separately at tap
        // time, so a label without a URL still renders but tapping does nothing.
        if (content.continueLabel != null) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .clickable(onClick = { content.infoUrl?.let { onLinkClicked(it) } })
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = content.continueLabel),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The icon is tinted primary to match the label so the whole row reads as one
                // link.
                Icon(
                    painter = painterResource(id = R.drawable.ic_external_link),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
        // The showInfo flag is independent of the link row, so either, both or neither may appear
        // below the message.
        if (content.showInfo) {
            Spacer(modifier = Modifier.height(18.dp))
            SolarPriceInfoTile(
                onDismissClicked = onDismissSolarPricingInfo,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
