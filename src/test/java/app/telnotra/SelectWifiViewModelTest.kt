package app.telnotra

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsRepo
import app.fenrania.SelsariaWifiRepo
import app.navigation.GotoNetworkPasswordForChargerScreen
import app.selsaria.SelsariaHelper
import blufi.espressif.BlufiClient
import com.google.firebase.analytics.FirebaseAnalytics
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.ErrorReporter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice

/**
 * The app's reporter with analytics (the stand-in) and an AnalyticsRepo that drops events. Crashlytics
 * can't load in this JVM (its Firebase dependencies aren't on the test classpath), so the reporter is
 * made without its constructor and its other two parts set: screen views and events never reach
 * Crashlytics.
 */
fun testReporter(context: Application): ErrorReporter {
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val reporter = unsafe.allocateInstance(ErrorReporter::class.java) as ErrorReporter
    val analyticsRepo = object : AnalyticsRepo {
        override fun sendAppError(error: AppError) {}
        override fun sendFormClick(form: FormClick) {}
        override fun sendFormOpen(form: FormOpen) {}
    }
    ErrorReporter::class.java.getDeclaredField("analytics").apply { isAccessible = true }.set(reporter, FirebaseAnalytics.getInstance(context))
    ErrorReporter::class.java.getDeclaredField("analyticsRepo").apply { isAccessible = true }.set(reporter, analyticsRepo)
    return reporter
}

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
        selsaria.linkCharger("OHMEB123", reconnect = true)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77")
        shadowOf(device).setName("OHMEB123")
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, null, -40, 0L)) }
        waitFor("the charger's Wi-Fi list") { selsaria.scannedNetworks().isNotEmpty() }

        val viewModel = SelectWifiViewModel(testReporter(context), selsaria)
        viewModel.start(true, "OHMEB123", "HOME_PRO", false)
        viewModel.reportScreenView()

        val list = (viewModel.currentPageState.value as SelectNetworkLoadedScreenState).networkList
        assertEquals(listOf("Home" to 4, "Neighbour" to 2), list.map { it.id to it.bars })

        viewModel.selectNetwork("Home")
        assertEquals(GotoNetworkPasswordForChargerScreen(true, "HOME_PRO", "OHMEB123", "Home"), viewModel.pageState.value)
    }
}
