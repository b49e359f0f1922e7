package io.dalvevio.android

import android.Manifest
import app.fenrania.link.NoInternetBtChargerFragment
import app.settings2.NoInternetBTSettingsFragment
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/** D7: the offline Bluetooth mode (NoInternetBTChargerActivity from the graph) opens on the charger tab; its settings tab shows the charger's settings. */
@RunWith(RobolectricTestRunner::class)
class OfflineBluetoothJobTest {

    // Compose's test clock drives the screens' frames (and stops their endless animations), so idling ends.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun chargerTabThenSettingsTab() {
        val backend = BackendStandIn().apply { start() }
        try {
            val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<OhmeApp>()
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
            AndroidKeyStoreStandIn.install()
            Robolectric.buildActivity(NoInternetBTChargerActivity::class.java).setup().use { controller ->
                val activity = controller.get()
                ShadowLooper.idleMainLooper()
                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is NoInternetBtChargerFragment)

                activity.bottomNav.selectedItemId = R.id.settings
                compose.waitForIdle()
                assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is NoInternetBTSettingsFragment)
            }
        } finally {
            backend.stop()
        }
    }
}
