/*
 * Shows a fixed card with no state or callbacks: a white icon, a title, a divider and a body text,
 * stacked and centred on a rounded gradient panel. Vertical gaps are weighted spacers, so the
 * layout stretches to whatever height up to 440dp the parent allows.
 */
package app.allowaccess

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import io.dalvevio.android.R
import app.ui.theme.AppColors
import app.ui.singletons.GlitzyDivider

@Composable
fun LabsContent() {
    // The clip comes before the background, so the gradient is painted only inside the large
    // rounded shape. Compose resolves infinite offsets to the drawn area's width and height, so
    // the diagonal fits any card size.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 440.dp)
            .clip(MaterialTheme.shapes.large)
            .background(
                // Diagonal gradient from the bottom-left to the top-right corner
                Brush.linearGradient(
                    listOf(
                        AppColors.gradientStart,
                        AppColors.gradientEnd
                    ),
                    start = Offset(0f, Float.POSITIVE_INFINITY),
                    end = Offset(Float.POSITIVE_INFINITY, 0f)
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weights 0.24, 0.13, 0.09, 0.09 and 0.38 split the height left after the icon, texts and
        // divider. With 186dp left, this top gap gets 0.24/0.93 of it, about 48dp.
        Spacer(Modifier.weight(0.24f))
        // The uneven 24dp and 16dp padding shifts the centred icon 4dp right; a null content
        // description leaves it out of accessibility announcements.
        Icon(
            painter = painterResource(R.drawable.ic_ohme_labs),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 24.dp, end = 16.dp)
                .size(60.dp),
            tint = Color.White
        )
        Spacer(Modifier.weight(0.13f))
        Text(
            text = stringResource(R.string.ohme_labs_page_title),
            modifier = Modifier.padding(horizontal = 26.dp),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        // Equal weights on both sides keep the divider midway between title and body.
        Spacer(Modifier.weight(0.09f))
        GlitzyDivider()
        Spacer(Modifier.weight(0.09f))
        Text(
            text = stringResource(R.string.ohme_labs_page_text),
            modifier = Modifier.padding(horizontal = 26.dp),
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall,
            textAlign = TextAlign.Center
        )
        // This is the largest weight, so the content sits above the vertical centre.
        Spacer(Modifier.weight(0.38f))
    }
}
