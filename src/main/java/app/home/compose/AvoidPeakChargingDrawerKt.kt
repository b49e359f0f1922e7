/*
 * Shows the standard avoid-peak-charging drawer with fixed info content, a close button and one
 * acknowledge action.
 */
package app.home.compose

import androidx.compose.runtime.Composable
import app.charge.state.TextResource
import app.ui.singletons.standardDrawer
import io.dalvevio.android.R

@Composable
fun AvoidPeakChargingDrawer(onDismissPeakChargingDrawer: () -> Unit)
{
    // Closing and tapping the call to action run the same callback, so the caller gets a single
    // dismiss signal.
    standardDrawer(
        title = TextResource(R.string.avoid_peak_charging),
        ctaText = R.string.action_got_it,
        showCloseButton = true,
        onDismiss = onDismissPeakChargingDrawer,
        onCta = onDismissPeakChargingDrawer,
        content = AvoidPeakChargingDrawerComposables.infoContent
    )
}
