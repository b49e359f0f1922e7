/*
 * Holds composable lambdas that each render connectChargerWifiSelectNetworkScreen with a fixed
 * SelectNetworkLoadedScreenState and four empty callbacks, so taps in these renders do nothing.
 * Each state is built from a boolean flag, a list of WifiNetwork entries with bar counts, and the
 * result of quickRebootChargerSplitButton called with the same boolean as the flag. No state is
 * shared between the lambdas, and each one builds fresh state objects every time it runs. The
 * lambdas differ only in that flag and in the list: six networks, ten networks, or none.
 */
package charge.device.compose

import androidx.compose.runtime.Composable
import app.telnotra.SelectNetworkLoadedScreenState
import app.telnotra.Network as WifiNetwork
import charge.device.compose.buttonLabel as quickRebootChargerSplitButton
import charge.device.compose.ConnectChargerWifiSelectNetworkScreen as connectChargerWifiSelectNetworkScreen
import androidx.compose.foundation.layout.ColumnScope

// Composable lambdas used by the Wi-Fi network selection screen and its previews.
internal object WifiSelectComposables {
    /**
     * Flag and quickRebootChargerSplitButton argument are both false, with six networks whose bars
     * run 4, 3, 2, 1, 0, 4, so every bar level from 0 to 4 is rendered. Four entries share one id,
     * so the list holds duplicate ids with different bar counts.
     */
    val selectLambda2: @Composable () -> kotlin.Unit =
      {
        connectChargerWifiSelectNetworkScreen(
            SelectNetworkLoadedScreenState(
                false, listOf(
                    WifiNetwork(
                        id = "EE-Hub-5oCad",
                        bars = 4,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 3,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 2,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 1,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 0,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-6oCad",
                        bars = 4,
                    ),
                ),
                quickRebootChargerSplitButton(
                    false
                )
            ),
            {}, {}, {}, {})
      }
    /**
     * Flag and button argument are both true, with ten networks: the same six as selectLambda2,
     * then four more with distinct ids and bars stepping down from 3 to 0 again.
     */
    val selectLambda3: @Composable () -> kotlin.Unit =
      {
        connectChargerWifiSelectNetworkScreen(
            SelectNetworkLoadedScreenState(
                true, listOf(
                    WifiNetwork(
                        id = "EE-Hub-5oCad",
                        bars = 4,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 3,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 2,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 1,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-4oCad",
                        bars = 0,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-6oCad",
                        bars = 4,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-7oCad",
                        bars = 3,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-8oCad",
                        bars = 2,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-9oCad",
                        bars = 1,
                    ),
                    WifiNetwork(
                        id = "EE-Hub-2oCad",
                        bars = 0,
                    ),
                ),
                quickRebootChargerSplitButton(
                    true
                )
            ),
            {}, {}, {}, {})
      }
    /**
     * Passes an empty network list with the flag true, so the screen is rendered with nothing to
     * select.
     */
    val selectLambda4: @Composable () -> kotlin.Unit =
      {
        connectChargerWifiSelectNetworkScreen(
            SelectNetworkLoadedScreenState(
                true, emptyList(), quickRebootChargerSplitButton(
                    true
                )
            ),
            {}, {}, {}, {})
      }
    /**
     * Builds the same state as selectLambda4: flag true, an empty network list and
     * quickRebootChargerSplitButton(true), followed by the same four empty callbacks.
     */
    val selectLambda5: @Composable () -> kotlin.Unit =
      {
        connectChargerWifiSelectNetworkScreen(
            SelectNetworkLoadedScreenState(
                true, emptyList(), quickRebootChargerSplitButton(
                    true
                )
            ),
            {}, {}, {}, {})
      }
    // Empty content for the drawer-and-snackbar screen.
    val drawerScreenLambda: @Composable ColumnScope.() -> kotlin.Unit = {}
}
