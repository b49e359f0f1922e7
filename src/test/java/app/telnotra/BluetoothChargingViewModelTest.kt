package app.telnotra

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.charge.state.Success
import app.prefs.PreferencesRepository
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.repo.AppBLEChargerRepository
import io.dalvevio.android.charge.device.repo.userRepositoryOf
import io.dalvevio.android.charge.device.repo.userWithKeys
import java.security.KeyPairGenerator
import java.security.Security
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import testing.testReporter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import standin.charger.ChargerStandIn
import testing.answerOn

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothChargingViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val charger = ChargerStandIn(chargerType = 1, profileVersion = 3)

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("never saw $what")
    }

    @Test
    fun `offline mode shows the charger found over Bluetooth, its locked buttons, and approves a waiting plug-in`() {
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()
        val key = KeyPairGenerator.getInstance("EC", "BC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val users = userRepositoryOf(userWithKeys("dk42", Base64.getEncoder().encodeToString(key.private.encoded)))
        val prefs = PreferencesRepository(context.getSharedPreferences("bt", Context.MODE_PRIVATE))
        val scope = CoroutineScope(SupervisorJob() + Executor(Runnable::run).asCoroutineDispatcher())
        val repo = AppBLEChargerRepository(context, scope, users, prefs)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:88")
        shadowOf(device).setName("CHGB")
        charger.answerOn(device)
        // buttons locked, and a car plugged in waiting for approval
        charger.settings = 1 or 4
        val paired = scope.async { repo.pairCharger("CHGB123") }
        shadowOf(Looper.getMainLooper()).idle()
        val advert = byteArrayOf(3, 0x03, 0x10, 0x31, 9, 0xFF.toByte(), 0, 0, 0, 0, 0, 3, 1, 5)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, ScanRecord.parseFromBytes(advert), -50, 0L)) }
        waitFor("the pairing") { paired.isCompleted }
        assertEquals(Success, paired.getCompleted())

        val viewModel = BluetoothChargingViewModel(testReporter(), repo)
        waitFor("the charger on screen") { viewModel.uiState.value is NoInternetBTChargerLoaded }
        val shown = viewModel.uiState.value as NoInternetBTChargerLoaded
        assertEquals(R.string.bt_charger_connected, shown.chargerStatusText.resId)
        assertTrue(shown.showChargerButtonsLockedText && shown.showApprovePluginButton)

        viewModel.startMonitoring()
        waitFor("the plug-in approved") { charger.settings and 4 == 0 }
        assertEquals(0, charger.refused)
        waitFor("the approval shown") { (viewModel.uiState.value as NoInternetBTChargerLoaded).showPluginApprovedText }
    }
}
