/*
 * Draws a gradient card row with the dynamic charging label, an info button and, at the far end,
 * either a fixed "On" label or a switch with a loading state. showOn chooses between those two.
 * When showOn is true, state and onSetChargeTargetsChanged go unused and the row offers no toggle.
 * The info button calls onDynamicChargingInfoClicked whatever showOn is.
 */
package app.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.singletons.SwitchWithLoading
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.SwitchState

@Composable
fun SetChargeTargetsSwitch(
    state: SwitchState,
    showOn: Boolean,
    onSetChargeTargetsChanged: (Boolean) -> Unit,
    onDynamicChargingInfoClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        shape = MaterialTheme.shapes.medium,
        modifier = modifier
    ) {
        // Background comes first in the modifier chain, so the gradient fills the full-width,
        // 55dp-high area, including the 16dp side padding applied later.
        Row(
            modifier = Modifier
                .background(
                    Brush.horizontalGradient(
                        colors = listOf(
                            AppColors.gradientStart,
                            AppColors.gradientEnd
                        )
                    )
                )
                .fillMaxWidth()
                .height(55.dp)
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier,
                text = stringResource(R.string.profile_setup_dynamic_charging),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )

            // A Material IconButton keeps a minimum touch target of about 48dp, which still fits
            // inside the 55dp row height.
            IconButton(onClick = onDynamicChargingInfoClicked) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null
                )
            }

            // The weighted Spacer takes all width left after the other children are measured. This
            // keeps the label and info button at the start and pushes the "On" text or the switch
            // to the end.
            Spacer(modifier = Modifier.weight(1f))
            // In the switch branch, the 12dp top and bottom padding leaves 31dp of the 55dp row
            // height for the switch itself.
            if (showOn)
                Text(
                    modifier = Modifier,
                    text = "On",
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
            else
                SwitchWithLoading(
                    state = state,
                    onSwitched = onSetChargeTargetsChanged,
                    modifier = Modifier.padding(vertical = 12.dp)
                )
        }
    }
}
