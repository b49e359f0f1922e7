package app.telnotra

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.fenrania.SelsariaWifiRepo
import app.navigation.GotoNetworkPasswordForChargerScreen
import app.selsaria.SelsariaHelper
import blufi.espressif.BlufiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import testing.testReporter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectWifiViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("never saw $what")
    }

    @Test
    fun `lists the networks the charger sees with signal bars and picks one for the password step`() {
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        adapter.enable()
        BlufiClient.Device.reset()
        BlufiClient.Device.networks["Home"] = -48 to "secret"
        BlufiClient.Device.networks["Neighbour"] = -85 to "other"
        val selsaria = SelsariaWifiRepo(SelsariaHelper(context), CoroutineScope(Dispatchers.Unconfined))
        // The Bluetooth pairing step links the provisioning side and fetches the charger's Wi-Fi list.
        selsaria.linkCharger("CHGB123", reconnect = true)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77")
        shadowOf(device).setName("CHGB123")
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, null, -40, 0L)) }
        waitFor("the charger's Wi-Fi list") { selsaria.scannedNetworks().isNotEmpty() }

        val viewModel = SelectWifiViewModel(testReporter(), selsaria)
        viewModel.start(true, "CHGB123", "HOME_PRO", false)
        viewModel.reportScreenView()

        val list = (viewModel.currentPageState.value as SelectNetworkLoadedScreenState).networkList
        assertEquals(listOf("Home" to 4, "Neighbour" to 2), list.map { it.id to it.bars })

        viewModel.selectNetwork("Home")
        assertEquals(GotoNetworkPasswordForChargerScreen(true, "HOME_PRO", "CHGB123", "Home"), viewModel.pageState.value)
    }
}
