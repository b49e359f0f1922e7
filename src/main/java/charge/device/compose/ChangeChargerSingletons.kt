/*
 * Two composable lambdas for a change-charger tile, kept in an internal singleton object.
 * chargerContent lays out an icon, a title and a description with ConstraintLayout, positioning
 * each relative to the parent or to the previous element. previewContent renders ChangeChargerTile
 * with a no-op callback. Because chargerContent has a ColumnScope receiver (imported as
 * ScaffoldScope), it can only be invoked where such a scope exists.
 */
package charge.device.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.theme.chargerIcon
import io.dalvevio.android.R
import androidx.compose.foundation.layout.ColumnScope as ScaffoldScope

/**
 * The lambdas are object vals, so each is created once and every caller shares the same instance.
 */
internal object ChangeChargerSingletons {
    val chargerContent: @Composable ScaffoldScope.() -> Unit = {
        ConstraintLayout {
            // Each of these three refs is bound to exactly one child through constrainAs below.
            val (
                iconBox,
                textOfferHeader,
                descriptionChangeCharger,
            ) = createRefs()
            // The 10dp end padding comes after constrainAs, so it counts toward the icon's
            // measured width and forms the gap before the title.
            Icon(
                painter = painterResource(id = R.drawable.ic_change_charger),
                contentDescription = null,
                modifier =
                    Modifier
                        .constrainAs(iconBox) {
                            top.linkTo(anchor = parent.top)
                            start.linkTo(anchor = parent.start)
                        }.padding(end = 10.dp),
                tint = chargerIcon
            )
            Text(
                text = stringResource(R.string.charger_advanced_settings_change_charger),
                modifier =
                    Modifier.constrainAs(textOfferHeader) {
                        top.linkTo(anchor = parent.top)
                        // The title's start is linked to the icon's end, which includes that 10dp
                        // padding.
                        start.linkTo(anchor = iconBox.end)
                    },
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                text = stringResource(R.string.charger_advanced_settings_change_charger_desc),
                modifier =
                    Modifier
                        .constrainAs(descriptionChangeCharger) {
                            // The description sits under the title and shares its start edge, with
                            // 16dp added above and 30dp kept clear at the end.
                            top.linkTo(anchor = textOfferHeader.bottom)
                            start.linkTo(anchor = textOfferHeader.start)
                        }
                        .padding(
                            top = 16.dp,
                            end = 30.dp,
                        ),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * The empty onChangeCharger lambda means a tap in the preview does nothing.
     */
    val previewContent: @Composable () -> Unit = { ChangeChargerTile(onChangeCharger = { }) }
}
