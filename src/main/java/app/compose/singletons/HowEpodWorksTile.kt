/*
 * Shows an image-and-text tile with a fixed icon and label.
 */
package app.compose.singletons

import androidx.compose.runtime.Composable
import io.dalvevio.android.R
import app.charge.state.TextResource

@Composable
fun HowEpodWorksTile(
    onHowYourChargerWorks: () -> Unit
) {
    // Tapping the tile's call to action calls onHowYourChargerWorks.
    ImageAndTextTile(
        iconRes = R.drawable.ic_ohme_charger,
        text = TextResource(R.string.full_width_cta_how_your_epod_works),
        onCTA = { onHowYourChargerWorks() }
    )
}
