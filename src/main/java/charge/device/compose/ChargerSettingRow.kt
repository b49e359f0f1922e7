/*
 * Draws one charger setting row with an icon, a title, a switch that can show loading, an optional
 * description and an optional divider, all placed with ConstraintLayout. The switch is pinned to
 * the top end, and the icon and title are centered vertically on it. The description sits below
 * the switch, and the divider sits below the description. Flipping the switch only reports the
 * row's type and the new value through onSettingChange; the row never changes switchState itself,
 * so the caller must pass the updated state back in.
 */
package charge.device.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.ui.singletons.SwitchWithLoading
import app.ui.theme.DividerColor
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.common.viewmodel.SwitchState

@Composable
fun ChargerSettingRow(
    enabled: Boolean,
    switchState: SwitchState,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    type: ChargerSettingType,
    onSettingChange: (ChargerSettingType, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    @StringRes descRes: Int? = null,
    showDivider: Boolean = true
) {
    // When enabled is false the row emits nothing, so it takes no space at all rather than showing
    // a disabled switch.
    if (!enabled) return
    ConstraintLayout(modifier = modifier)
    {
        val (iconView, titleTV, switch, subtitleTV, hr) = createRefs()

        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier =
                Modifier.constrainAs(iconView) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    centerVerticallyTo(switch)
                },
            tint = MaterialTheme.colorScheme.primary,
        )

        Text(
            text = stringResource(titleRes),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleSmall,
            modifier =
                Modifier.constrainAs(titleTV) {
                    start.linkTo(iconView.end, 10.dp)
                    end.linkTo(switch.start)
                    centerVerticallyTo(switch)
                    // fillToConstraints limits the title to the space between the icon and the
                    // switch, so a long title wraps instead of pushing the switch aside.
                    width = Dimension.fillToConstraints
                },
        )
        SwitchWithLoading(
            state = switchState,
            onSwitched = {
                onSettingChange(
                    type,
                    it,
                )
            },
            modifier =
                Modifier.constrainAs(switch) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
        )
        Text(
            text = stringResource(descRes ?: R.string.empty),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
            modifier =
                Modifier.constrainAs(subtitleTV) {
                    start.linkTo(titleTV.start)
                    end.linkTo(parent.end)
                    top.linkTo(switch.bottom, 4.dp)
                    // Collapse the subtitle when there is no text for it
                    visibility = if (descRes != null) Visibility.Visible else Visibility.Gone
                    width = Dimension.fillToConstraints
                },
        )
        // When this is false the hr reference is created but never used.
        if (showDivider)
            HorizontalDivider(
                modifier =
                    Modifier.fillMaxWidth().constrainAs(hr) {
                        // The third argument is the gone margin, which keeps the 16 dp gap when
                        // the subtitle is collapsed because there is no description.
                        top.linkTo(subtitleTV.bottom, 16.dp, 16.dp)
                        bottom.linkTo(parent.bottom, 16.dp)
                    },
                thickness = 0.5.dp,
                color = DividerColor,
            )
    }
}
