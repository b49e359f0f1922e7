/*
 * Connects SelsariaWifiRepo to a charger over Bluetooth under Robolectric. BlufiClient.Device is
 * seeded with two networks, and a scan result named for the charger is pushed to every registered
 * LE scan callback. The test then follows the repo's event stream through connection, network
 * listing and joining Wi-Fi.
 */
package app.fenrania

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.selsaria.SelsariaHelper
import blufi.espressif.BlufiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelsariaWifiRepoTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    /**
     * Up to 500 rounds of running the main looper's queued tasks, checking done and sleeping 10
     * ms, about 5 s, before failing with the name of what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("charger never reported $what")
    }

    @Test
    fun `lists the networks the charger sees and sets its Wi-Fi credentials over Bluetooth`() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.enable()
        BlufiClient.Device.reset()
        // Each entry maps an SSID to a pair of signal strength and password.
        BlufiClient.Device.networks["Home"] = -48 to "secret"
        BlufiClient.Device.networks["Neighbour"] = -80 to "other"

        // Unconfined runs the collector on the calling thread up to its first suspension, so it is
        // subscribed before connect is called.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val repo = SelsariaWifiRepo(SelsariaHelper(context), scope)
        val events = mutableListOf<Any>()
        scope.launch { repo.events().collect { events += it } }

        repo.connect("CHGB123", reconnect = true)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66")
        shadowOf(device).setName("CHGB123")
        val scanResult = ScanResult(device, null, -40, 0L)
        // Delivers the result to every scan callback registered so far, which includes any that
        // connect started.
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, scanResult) }

        waitFor("its Wi-Fi list") { SelsariaConnectedEvent2 in events }
        // SelsariaConnectedEvent must be the very first event, ahead of SelsariaConnectedEvent2.
        assertEquals(SelsariaConnectedEvent, events.first())
        assertEquals(listOf("Home" to -48, "Neighbour" to -80), repo.scannedNetworks().map { it.ssid to it.rssi })

        repo.sendWifiCredentials("Home", "secret")
        waitFor("joining Wi-Fi") { events.any { it is WifiConnected } }
        assertEquals("Home", (events.last() as WifiConnected).ssid)
        assertEquals("Home", BlufiClient.Device.joinedSsid)
    }
}
