/*
 * Shows a pairing explainer for one car brand. A centred row holds the brand logo loaded from a
 * URL, a sync icon and the app logo; below it come a title naming the brand, a divider, two
 * paragraphs and a tappable link. The only interaction is that link, which calls onHowCarApis.
 * Gaps are weighted spacers summing to 1.09, which share out whatever height the 440dp-capped tile
 * leaves.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.AsyncImage
import io.dalvevio.android.R
import app.ui.singletons.Tile
import app.ui.singletons.GlitzyDivider
import app.ui.singletons.drawablePainter

@Composable
fun PairEVContent(
    brandLogoUrl: String,
    brandName: String,
    onHowCarApis: () -> Unit
) {
    Tile(
        Modifier.heightIn(max = 440.dp)
    ) {
        // Top section: brand logo, sync icon and app logo, justify center
        Spacer(Modifier.weight(0.22f))
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Modifier order matters here. The 60dp circle is clipped and filled white first, then
            // 8dp of padding confines the logo to a 44dp area inside it, leaving a white ring. The
            // placeholder painter shows while the URL loads.
            AsyncImage(
                model = brandLogoUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(60.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(8.dp),
                placeholder = drawablePainter(R.drawable.ic_car_logo_tesla)
            )
            // The padding leaves 24dp between the brand logo and the sync icon, and 16dp between
            // the sync icon and the app logo.
            Icon(
                painter = painterResource(R.drawable.sync),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 24.dp, end = 16.dp)
                    .size(24.dp),
                tint = Color.White
            )
            Icon(
                painter = painterResource(R.drawable.ohme_logo_white),
                contentDescription = null,
                modifier = Modifier.height(50.dp),
                tint = Color.White
            )
        }
        Spacer(Modifier.weight(0.16f))
        // brandName fills the title string's format argument, so the heading names the given
        // brand.
        Text(
            text = stringResource(R.string.pair_ev_page_title, brandName),
            modifier = Modifier.padding(horizontal = 26.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.weight(0.13f))
        GlitzyDivider()
        // Main content
        Spacer(Modifier.weight(0.09f))
        Text(
            text = stringResource(R.string.pair_ev_page_paragraph_1),
            modifier = Modifier.padding(horizontal = 26.dp),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.weight(0.09f))
        Text(
            text = stringResource(R.string.pair_ev_page_paragraph_2),
            modifier = Modifier.padding(horizontal = 26.dp),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center
        )
        // Call to action: how car apis work
        Spacer(Modifier.weight(0.19f))
        // Only the text's own bounds react to taps, since it has no padding or width modifier.
        // Each tap calls onHowCarApis, and the primary colour sets the link apart from the white
        // paragraphs.
        Text(
            text = stringResource(R.string.how_car_apis_work_cta),
            modifier = Modifier.clickable { onHowCarApis() },
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center
        )
        // With 218dp left over, this bottom gap gets 0.21/1.09 of it, about 42dp.
        Spacer(Modifier.weight(0.21f))
    }
}
