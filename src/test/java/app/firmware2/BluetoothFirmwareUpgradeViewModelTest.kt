package app.firmware2

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.charge.state.Success
import app.data.BackendRequestHandler
import app.firmware.FirmwareApi
import app.firmware.FirmwareCache
import app.firmware.FirmwareRepositoryImpl
import app.prefs.PreferencesRepository
import com.google.gson.Gson
import io.dalvevio.android.charge.device.repo.AppBLEChargerRepository
import io.dalvevio.android.charge.device.repo.userRepositoryOf
import io.dalvevio.android.charge.device.repo.userWithKeys
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateStatus
import java.security.KeyPairGenerator
import java.security.Security
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.concurrent.Executor
import json.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBluetoothDevice
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn
import standin.charger.ChargerStandIn
import testing.testReporter
import testing.answerOn

/** D6's rule the job test (FirmwareUpdateJobTest) does not reach: a charger on the backend's latest firmware is up to date. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BluetoothFirmwareUpgradeViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val standIn = BackendStandIn()

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    /**
     * Runs up to 1000 rounds, each idling the main looper, checking done and sleeping 10 ms, so it
     * gives up after about 10 seconds of sleeps with an error naming what.
     */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("never saw $what")
    }

    /** The firmware screen's view model over a paired stand-in charger whose firmware is dated [firmwareDate]. */
    private fun screenFor(firmwareDate: Long): BluetoothFirmwareUpgradeViewModel {
        // The "BC" provider is removed first because insertProviderAt leaves an already-installed
        // provider where it is; this way BouncyCastle ends up at position 1.
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()
        val charger = ChargerStandIn(chargerType = 1, profileVersion = 3, firmwareDate = firmwareDate)
        // A P-256 key pair from BouncyCastle; its encoded private key, in Base64, becomes the
        // user's key for pairing.
        val key = KeyPairGenerator.getInstance("EC", "BC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val users = userRepositoryOf(userWithKeys("dk42", Base64.getEncoder().encodeToString(key.private.encoded)))
        val prefs = PreferencesRepository(context.getSharedPreferences("fw", Context.MODE_PRIVATE))
        // The executor runs each task inline on the thread that dispatches it. SupervisorJob keeps
        // one failing child from cancelling the others in this scope.
        val scope = CoroutineScope(SupervisorJob() + Executor(Runnable::run).asCoroutineDispatcher())
        val ble = AppBLEChargerRepository(context, scope, users, prefs)
        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77")
        shadowOf(device).setName("CHGB")
        charger.answerOn(device)
        val advert = byteArrayOf(3, 0x03, 0x10, 0x31, 9, 0xFF.toByte(), 0, 0, 0, 0, 0, 3, 1, 4)
        // pairCharger starts before any scan result exists so that it can register its scan
        // callback; the looper idle below lets that registration happen.
        val paired = scope.async { ble.pairCharger("CHGB123") }
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach {
            it.onScanResult(1, ScanResult(device, ScanRecord.parseFromBytes(advert), -50, 0L))
        }
        awaitUntil("the charger paired") { paired.isCompleted }
        // Pairing must succeed before the firmware side is built on the same repository.
        assertEquals(Success, paired.getCompleted())

        val api = Retrofit.Builder().baseUrl("https://localhost/").client(testing.signedInClient().build())
            .addCallAdapterFactory(ResultCallAdapter.Factory()).addConverterFactory(GsonConverterFactory.create())
            .build().create(FirmwareApi::class.java)
        // The firmware repository shares ble, prefs and scope with the pairing code, so it sees
        // the charger paired above.
        val firmware = FirmwareRepositoryImpl(api, ble, FirmwareCache(CoroutineScope(Dispatchers.IO), Gson(), context), prefs, scope)
            .apply {
                networkTaskExecutor = BackendRequestHandler()
                jsonParserGson = JsonParser(Gson())
            }
        // The empty collector keeps a subscriber on state for as long as scope lives.
        return BluetoothFirmwareUpgradeViewModel(testReporter(), ble, firmware).also { viewModel ->
            scope.launch { viewModel.state.collect {} }
        }
    }

    /**
     * Yields null while the state is anything other than UpgradeUiState, so awaitUntil keeps
     * polling.
     */
    private fun BluetoothFirmwareUpgradeViewModel.status() = (state.value as? UpgradeUiState)?.updateStatus()

    @Test
    fun chargerOnTheLatestFirmwareIsUpToDate() {
        // the backend stand-in's latest firmware is version 100
        val screen = screenFor(firmwareDate = 100)
        awaitUntil("up to date") { screen.status() == FirmwareUpdateStatus.UP_TO_DATE }
        assertEquals("100", (screen.state.value as UpgradeUiState).currentVersion())
        // The latest-firmware request must carry the charger's own version, 100, as a query
        // parameter.
        assertEquals(true, standIn.requests.any { it.contains("firmware/latest") && it.contains("currentFirmwareVersion=100") })
    }
}
