/*
 * Drives Bluetooth Wi-Fi setup end to end through the running app: MainShell hosts the screens and
 * backend, and ChargerNearby places a charger with id OHMB0042 that sees two networks. Each step
 * taps a Compose node, then waits on the next fragment type or on text before acting again. Waits
 * after Bluetooth steps go through nearby.until, and the others go through shell.until. The Garage
 * network is put into BlufiClient.Device.networks midway, so the retried list cannot be the first
 * scan's result. The last checks cover both sides: the SSID the device joined and the request the
 * backend received.
 */
package app.telnotra

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.fenrania.link.ChooseWifiBluetoothFragment
import app.fenrania.link.ConnectChargerWifiBluetoothFragment
import app.fenrania.link.ConnectChargerWifiPasswordFragment
import app.fenrania.link.ConnectChargerWifiSelectNetworkFragment
import app.fenrania.link.ConnectChargerWifiSelectNetworkIssueFragment
import app.fenrania.link.SelectChargerSuccessFragment
import app.navigation.GotoFenraNiaLinkScreen
import blufi.espressif.BlufiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ChargerNearby
import testing.MainShell

/**
 * D2: a Bluetooth-provisioned charger's id leads to the Wi-Fi/Bluetooth choice; choosing Wi-Fi connects
 * over Bluetooth, lists the networks the charger sees, sends the typed password, and the charger is online.
 */
@RunWith(RobolectricTestRunner::class)
class WifiSetupJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun chargerJoinsTheChosenWifiOverBluetooth() {
        MainShell().use { shell ->
            val nearby = ChargerNearby(shell, "OHMB0042", mapOf("Home" to (-48 to "secret"), "Neighbour" to (-85 to "other")))
            shell.navigate(GotoFenraNiaLinkScreen)
            compose.onNodeWithText("Enter charger id").performTextInput("OHMB0042")
            compose.onNodeWithText("Action confirm camel case").performClick()
            // Submitting the id only moves on to the choice screen, and waiting on its fragment
            // type keeps the next tap from landing on the id screen.
            shell.until { shell.screen is ChooseWifiBluetoothFragment }

            compose.onNodeWithText("Choose wifi bluetooth screen yes connect charger via wifi").performClick()
            nearby.until { shell.screen is ConnectChargerWifiBluetoothFragment }
            // Checked right after the wait, so the Wi-Fi choice must already have switched the
            // charger's mode before its Bluetooth screen shows.
            assertTrue("the charger was put in Wi-Fi mode", nearby.charger.opModeWifi)
            compose.onNodeWithText("Wifi bluetooth screen cta").performScrollTo().performClick()
            nearby.until { shell.screen is ConnectChargerWifiSelectNetworkFragment }
            // the user can't see their network, adds one meanwhile and tries again: the list shows it
            compose.onNodeWithText("Wifi networks screen cta", substring = true).performClick()
            shell.until { shell.screen is ConnectChargerWifiSelectNetworkIssueFragment }
            // Added only after the issue screen is open, so the earlier scan could not have listed
            // it.
            BlufiClient.Device.networks["Garage"] = -60 to "garage"
            compose.onNodeWithText("Action try again").performClick()
            // The retry stays on the same list, so the wait looks for the new row's text rather
            // than for a screen change.
            nearby.until { compose.onAllNodesWithText("Garage").fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("Home").performScrollTo().performClick()
            shell.until { shell.screen is ConnectChargerWifiPasswordFragment }
            // The password field is found as the node that accepts text, not by its label.
            compose.onNode(hasSetTextAction()).performTextInput("secret")
            compose.onNodeWithText("Wifi bluetooth screen connect charger").performScrollTo().performClick()

            nearby.until { shell.screen is SelectChargerSuccessFragment }
            assertEquals("Home", BlufiClient.Device.joinedSsid)
            // Matched as a substring, so the rest of the request line around the ssid query is
            // free.
            assertTrue(shell.backend.requests.any { it.contains("/wifi-ssid?ssid=Home") })
            compose.onNodeWithText("Wifi charger online").assertExists()
        }
    }
}
