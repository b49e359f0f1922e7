/*
 * Lays out a stateless page made of a decorative illustration, a title that includes the brand
 * name, two icon-and-label rows, a paragraph of text and a tappable privacy-policy line.
 * Everything sits inside a Tile capped at 440dp tall. Weighted spacers share out whatever height
 * the fixed-size content leaves unused. The caller supplies only the brand name and a callback,
 * which runs when the privacy line is tapped.
 */
package app.allowaccess

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.singletons.Tile
import io.dalvevio.android.R

@Composable
fun AllowAccessPage(brandName: String, onPrivacyPolicy: () -> Unit) {
    // The maximum height is only an upper bound, so on short screens the Tile may be smaller. The
    // weighted spacers then shrink first.
    Tile(
        modifier = Modifier.heightIn(max = 440.dp)
    ) {
        // The six spacer weights are 0.23, 0.18, 0.14, 0.19, 0.04 and 0.22, which add up to 1.00.
        // Each spacer therefore gets that fraction of the leftover height; with 100dp spare, this
        // one takes 23dp.
        Spacer(modifier = Modifier.weight(0.23F))
        // Phone, logo and car icons are placed at fixed offsets along the swirly line
        Box(
            modifier = Modifier
                .width(135.dp)
                .height(101.dp)
                .paint(
                    painterResource(id = R.drawable.swirly_line),
                    contentScale = ContentScale.FillBounds,
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Modifier order matters here. The size is applied before the clip, and the background
            // before the padding, so a 38dp white disc is drawn first. The image then sits inset
            // inside it, 38 - 2×4 = 30dp across.
            Image(
                painter = painterResource(id = R.drawable.phone),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = (-1).dp, y = 2.dp)
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(4.dp)
            )
            // With 2dp of padding inside a 32dp circle, the logo image is 28dp across.
            Image(
                painter = painterResource(id = R.drawable.small_ohme_logo),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 55.dp, y = 35.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF003AA6))
                    .padding(2.dp)
            )
            // The offset plus size reach x 138dp and y 102dp, a little past the 135×101dp box.
            // Offset does not clip, so the icon is drawn overhanging the box edge.
            Image(
                painter = painterResource(id = R.drawable.carside),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 100.dp, y = 64.dp)
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(Color.White)
                    .padding(4.dp)
            )
        }
        Spacer(modifier = Modifier.weight(0.18F))
        // The brand name fills the format argument of the title string resource, so the resource
        // must declare a placeholder for it.
        Text(
            text = stringResource(R.string.allow_access_page_title, brandName),
            modifier = Modifier.padding(start = 42.dp, end = 42.dp),
            textAlign = TextAlign.Center,
            color = Color.White,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(modifier = Modifier.weight(0.14F))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The null content description marks these icons as decorative for accessibility
            // services, leaving the adjacent label to carry the meaning.
            Icon(
                painter = painterResource(id = R.drawable.battery75),
                contentDescription = null,
                modifier = Modifier.padding(end = 10.dp),
                tint = Color.White,
            )
            // No colour is set here, unlike the title, so this label takes the content colour
            // provided by its surroundings.
            Text(
                text = stringResource(R.string.allow_access_battery_level_label),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Row(
            modifier = Modifier.padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.boltcar),
                contentDescription = null,
                modifier = Modifier.padding(end = 16.dp),
                tint = Color.White,
            )
            Text(
                text = stringResource(R.string.allow_access_tech_specs_label),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        Spacer(modifier = Modifier.weight(0.19F))
        Text(
            text = stringResource(id = R.string.allow_access_page_text),
            modifier = Modifier.padding(start = 42.dp, end = 42.dp),
            textAlign = TextAlign.Center,
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.weight(0.04F))
        // The padding is applied before clickable, so the 20dp above and below is not part of the
        // tap target. Only the text itself responds, invoking the callback once per tap.
        Text(
            text = stringResource(id = R.string.allow_access_privacy_policy_cta),
            modifier = Modifier
                .padding(top = 20.dp, bottom = 20.dp)
                .clickable(onClick = { onPrivacyPolicy() }),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
        // This final spacer keeps empty space below the privacy line, so the text does not sit
        // flush against the Tile's bottom edge.
        Spacer(modifier = Modifier.weight(0.22F))
    }
}
