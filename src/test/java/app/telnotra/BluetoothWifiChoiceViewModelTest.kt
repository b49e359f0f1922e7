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
import app.navigation.GotoConnectBluetoothForChargerScreen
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
import java.time.Duration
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
class BluetoothWifiChoiceViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val charger = ChargerStandIn(chargerType = 1, profileVersion = 3)

    private fun waitFor(what: String, done: () -> Boolean) {
        repeat(800) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(10)
        }
        error("never saw $what")
    }

    @Test
    fun `choosing Wi-Fi pairs over Bluetooth, puts the charger in Wi-Fi mode and goes on to the Bluetooth connect step`() {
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
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:99")
        shadowOf(device).setName("CHGB")
        charger.answerOn(device)
        val viewModel = BluetoothWifiChoiceViewModel(testReporter(), repo)
        viewModel.init(wifiEnabled = true, chargerId = "CHGB123")

        viewModel.connectWifi()
        shadowOf(Looper.getMainLooper()).idle()
        val advert = byteArrayOf(3, 0x03, 0x10, 0x31, 9, 0xFF.toByte(), 0, 0, 0, 0, 0, 3, 1, 0)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, ScanResult(device, ScanRecord.parseFromBytes(advert), -50, 0L)) }

        waitFor("the charger in Wi-Fi mode") { charger.opModeWifi }
        assertEquals(0, charger.refused)
        waitFor("the Bluetooth connect step") { viewModel.pageState.value is GotoConnectBluetoothForChargerScreen }
        assertEquals(GotoConnectBluetoothForChargerScreen(true, false, "CHGB123", null, false), viewModel.pageState.value)
    }
}
