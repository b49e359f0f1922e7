package charge.device.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

// Composable lambdas used by the Wi-Fi network issue screen and its previews.
internal object WifiIssueComposables {
    /**
     * Both variants differ only in rebootCharger, with no-op callbacks, so each reboot state
     * renders alone.
     */
    val issueLambda2: @Composable () -> kotlin.Unit = { ConnectChargerWifiSelectNetworkIssueScreen(showExtraInstructions = true, {}, {}) }
    val issueLambda3: @Composable () -> kotlin.Unit = { ConnectChargerWifiSelectNetworkIssueScreen(showExtraInstructions = false, {}, {}) }

    // Empty content for the drawer-and-snackbar screen.
    val drawerScreenLambda: @Composable ColumnScope.() -> kotlin.Unit = {}
}
