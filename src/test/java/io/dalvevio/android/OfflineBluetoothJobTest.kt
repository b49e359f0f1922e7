package io.dalvevio.android

import app.fenrania.link.ConnectChargerWifiBluetoothFragment
import app.fenrania.link.NoInternetBtChargerFragment
import app.fenrania.link.SelectChargerSuccessFragment
import app.fenrania.link.switches
import app.navigation.GotoChooseWifiOrBluetoothScreen
import app.settings2.NoInternetBTSettingsFragment
import car.ui.legalDocumentsStored
import android.bluetooth.BluetoothManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ChargerNearby
import testing.MainShell
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onFirst
import org.robolectric.annotation.GraphicsMode
import testing.drawn
import testing.knobShows

/**
 * D7: the user chooses to use the charger offline over Bluetooth; once it is paired, the launcher opens the
 * offline Bluetooth mode (NoInternetBTChargerActivity) on the charger tab, and its settings tab shows the
 * charger's settings; a setting the charger can't take (Bluetooth off) shows a message.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineBluetoothJobTest {

    // Compose's test clock drives the screens' frames (and stops their endless animations), so idling ends.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bluetoothChoiceThenLauncherOpensTheOfflineMode() {
        MainShell().use { shell ->
            val nearby = ChargerNearby(shell, "OHMB0042").apply { charger.settings = 2 } // approve each plug-in is on
            shell.backend.legalDocumentsStored(shell.app) // the settings screen reads the terms' link
            shell.navigate(GotoChooseWifiOrBluetoothScreen("OHMB0042", false))
            compose.onNodeWithText("Choose wifi bluetooth screen no use charger offline via bluetooth").performClick()
            shell.until { shell.screen is ConnectChargerWifiBluetoothFragment }
            compose.onNodeWithText("Wifi bluetooth screen cta").performClick()
            nearby.until { shell.screen is SelectChargerSuccessFragment }
            compose.onNodeWithText("Done btn").performClick()
            // the app itself moves on to the offline mode
            shell.until { shadowOf(shell.activity).peekNextStartedActivity()?.component?.className == NoInternetBTChargerActivity::class.java.name }

            val next = shell.launch()
            assertEquals(NoInternetBTChargerActivity::class.java.name, next.component?.className)
            Robolectric.buildActivity(NoInternetBTChargerActivity::class.java, next).setup().use { controller ->
                val activity = controller.get()
                shell.idle()
                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is NoInternetBtChargerFragment)

                activity.bottomNav.selectedItemId = R.id.settings
                compose.waitForIdle()
                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is NoInternetBTSettingsFragment)

                // the setting that is on shows its switch's knob
                shell.until { compose.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }
                assertTrue("the on switch shows its knob", drawn(compose.onAllNodes(isToggleable() and isOn()).onFirst()).knobShows())
                assertTrue("the off marketing switch shows its knob", drawn(shell.switches(compose, 4)[3]).knobShows())
                // with Bluetooth off the charger can't take a setting: the screen says so
                shell.app.getSystemService(BluetoothManager::class.java)!!.adapter.disable()
                shell.switches(compose, 4)[0].performClick()
                shell.until { compose.onAllNodesWithText("Bluetooth couldnt connect drawer text").fetchSemanticsNodes().isNotEmpty() }
            }
        }
    }
}
