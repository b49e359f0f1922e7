package app.firmware2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.navigation.GotoBillingScreen
import firmware.FirmwareUpdateFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.ChargerNearby
import testing.MainShell
import testing.drawn
import testing.readable

/**
 * D6: for a charger paired over Bluetooth with older firmware, the firmware screen downloads the backend's
 * latest image; "Start update" sends it to the charger over Bluetooth and the transfer shows as successful.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun latestFirmwareReachesTheChargerOverBluetooth() {
        MainShell().use { shell ->
            val nearby = ChargerNearby(shell, "OHMB0042", firmwareDate = 99)
            // a charger paired over Bluetooth before: the app keeps its id
            shell.app.preferencesRepository.putString("bt_charger_id", "OHMB0042")
            shell.navigate(GotoBillingScreen)
            assertTrue(shell.screen is FirmwareUpdateFragment)

            nearby.until { shown("Bt charger connected") && shown("Start update") }
            // the latest firmware is asked for once the charger's own version has been read
            assertTrue(shell.backend.requests.none { it.contains("/firmware/latest") && !it.contains("currentFirmwareVersion=99") })
            compose.onNodeWithText("Start update").performScrollTo().performClick()

            // the app gives the charger 15 s to reboot before it reports the update done
            nearby.until(60_000) { shown("Transfer successful") }
            assertArrayEquals(shell.backend.firmwareImage, nearby.charger.firmware)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startWithTheChargerOutOfRangeFails() = MainShell().use { shell ->
        // a charger read over Bluetooth before (its id and firmware kept), now out of range
        shell.app.preferencesRepository.putString("bt_charger_id", "OHMB0042")
        shell.app.preferencesRepository.putString("bt_charger_date_string", "99")
        shell.navigate(GotoBillingScreen)
        shell.until { shown("Start update") }
        compose.onNodeWithText("Start update").performScrollTo().performClick()
        shell.until { shown("Bluetooth couldnt connect drawer title") }
        assertTrue("the drawer's text reads", drawn(compose.onNodeWithText("Bluetooth couldnt connect drawer text", useUnmergedTree = true)).readable())
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}
