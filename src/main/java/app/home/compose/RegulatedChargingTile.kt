/*
 * Renders a tappable info tile on a vertical gradient, laid out with ConstraintLayout: an icon at
 * the top left, a title beside it, a description below and a "learn more" link under that. Taps on
 * the tile and taps on the link both invoke the caller's callback. The link text goes through
 * TextResource and the aliased resolve helper; the other texts come straight from string
 * resources.
 */
package app.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.theme.AppColors
import app.charge.state.TextResource
import app.charge.state.asString as resolve
import io.dalvevio.android.R

@Composable
fun RegulatedChargingTile(
    onRegulatedChargingLearnMore: () -> Unit,
) {
    // Background comes before padding in the chain, so the gradient also fills the 16dp padded
    // border.
    ConstraintLayout(
        modifier = Modifier
            .background(
                Brush.verticalGradient(
                    colors = listOf(AppColors.chargingTileStart(), AppColors.chargingTileEnd())
                )
            )
            .padding(16.dp)
            .fillMaxWidth()
            .clickable { onRegulatedChargingLearnMore() },
    ) {
        // Each of the four references is bound to one child through constrainAs.
        val (icon, title, description, learnMore) = createRefs()
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 10.dp)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            tint = Color.White
        )
        Text(
            text = stringResource(R.string.home_screen_regulated_charging_tile_title),
            modifier = Modifier.constrainAs(title) {
                // Starting 6dp after the icon's end, with top and bottom tied to the icon, centres
                // the title vertically beside it.
                start.linkTo(icon.end, 6.dp)
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
            },
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = stringResource(R.string.home_screen_regulated_charging_tile_desc),
            modifier = Modifier.constrainAs(description) {
                // The description is aligned with the icon's start and sits 10dp below the icon
                // rather than below the title.
                start.linkTo(icon.start)
                top.linkTo(icon.bottom, 10.dp)
            },
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = TextResource(io.dalvevio.android.R.string.learn_more).resolve(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier
                .constrainAs(learnMore) {
                    // Linking start to the parent lines the link up with the icon and description,
                    // since the icon also starts at the parent's start.
                    top.linkTo(description.bottom, 8.dp)
                    start.linkTo(parent.start)
                }
                .clickable {
                    // The link's own clickable handles taps on its text and runs the same callback
                    // as the tile.
                    onRegulatedChargingLearnMore?.invoke()
                }
        )
    }
}
