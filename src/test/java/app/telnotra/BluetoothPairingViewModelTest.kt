package app.telnotra

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.fenrania.SelsariaWifiRepo
import app.navigation.GotoSuccessForChargerScreen
import app.prefs.PreferencesRepository
import app.selsaria.SelsariaHelper
import io.dalvevio.android.charge.device.repo.AppBLEChargerRepository
import io.dalvevio.android.charge.device.repo.userRepositoryOf
import io.dalvevio.android.charge.device.repo.userWithKeys
import java.security.KeyPairGenerator
import java.security.Security
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import standin.charger.ChargerStandIn
import testing.testReporter
import testing.answerOn

/** D2: "connect your charger" over plain Bluetooth pairs with the charger and goes on to the success screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothPairingViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val charger = ChargerStandIn(chargerType = 1, profileVersion = 3)

    @Test
    fun connectingOverBluetoothPairsTheChargerAndOpensTheSuccessScreen() {
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()
        val key = KeyPairGenerator.getInstance("EC", "BC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val users = userRepositoryOf(userWithKeys("dk42", Base64.getEncoder().encodeToString(key.private.encoded)))
        val prefs = PreferencesRepository(context.getSharedPreferences("pair", Context.MODE_PRIVATE))
        val scope = CoroutineScope(SupervisorJob() + Executor(Runnable::run).asCoroutineDispatcher())
        val ble = AppBLEChargerRepository(context, scope, users, prefs)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:88")
        shadowOf(device).setName("CHGB")
        charger.answerOn(device)
        val viewModel = BluetoothPairingViewModel(testReporter(), SelsariaWifiRepo(SelsariaHelper(context), scope), ble)
        viewModel.configure(isCharging = true, model = null, wifiMode = false, bleOnly = true, chargerId = "CHGB123")

        viewModel.onPermissionGranted()
        shadowOf(Looper.getMainLooper()).idle()
        val advert = byteArrayOf(3, 0x03, 0x10, 0x31, 9, 0xFF.toByte(), 0, 0, 0, 0, 0, 3, 1, 4)
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(1, ScanResult(device, ScanRecord.parseFromBytes(advert), -50, 0L))
        }
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.pageState.value !is GotoSuccessForChargerScreen && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(GotoSuccessForChargerScreen(true, null, true), viewModel.pageState.value)
        assertTrue("the charger answered the pairing commands", charger.received.isNotEmpty())
        assertEquals(0, charger.refused)
    }
}
