package io.dalvevio.android

import app.fenrania.link.ConnectChargerWifiBluetoothFragment
import app.fenrania.link.NoInternetBtChargerFragment
import app.fenrania.link.SelectChargerSuccessFragment
import app.navigation.GotoChooseWifiOrBluetoothScreen
import app.settings2.NoInternetBTSettingsFragment
import androidx.compose.ui.test.junit4.createEmptyComposeRule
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

/**
 * D7: the user chooses to use the charger offline over Bluetooth; once it is paired, the launcher opens the
 * offline Bluetooth mode (NoInternetBTChargerActivity) on the charger tab, and its settings tab shows the
 * charger's settings.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineBluetoothJobTest {

    // Compose's test clock drives the screens' frames (and stops their endless animations), so idling ends.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun bluetoothChoiceThenLauncherOpensTheOfflineMode() {
        MainShell().use { shell ->
            val nearby = ChargerNearby(shell, "OHMB0042")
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
            }
        }
    }
}
