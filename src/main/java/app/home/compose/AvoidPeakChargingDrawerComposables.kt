/*
 * Holds reusable composable lambdas for the avoid-peak-charging drawer: a white info text resolved
 * from a string resource, and the drawer itself wired to a no-op dismiss.
 */
package app.home.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import io.dalvevio.android.R
import app.charge.state.TextResource
import app.charge.state.asString

// Shared composable lambdas for the avoid-peak-charging drawer.
object AvoidPeakChargingDrawerComposables {
    val infoContent =
        @Composable {
            Text(
                text = TextResource(R.string.home_screen_avoid_peak_charging_info).asString(),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    /**
     * Dismiss does nothing here, so this instance only displays.
     */
    val previewContent =
        @Composable { AvoidPeakChargingDrawer(onDismissPeakChargingDrawer = {}) }
}
