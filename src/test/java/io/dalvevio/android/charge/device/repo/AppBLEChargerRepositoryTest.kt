/*
 * Runs AppBLEChargerRepository against Robolectric's Bluetooth shadows and a charger object hooked
 * to the shadow device with answerOn. It pairs by delivering one scan result, then locks the
 * buttons and approves a pending plug-in. Coroutines run on the calling thread while the charger's
 * replies arrive on the main looper, so each result is awaited by idling that looper in a loop.
 * Assertions read both the charger's recorded settings bits and the repository's state flow.
 */
package io.dalvevio.android.charge.device.repo

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider

import app.charge.state.Success
import app.prefs.PreferencesRepository
import io.dalvevio.android.user.model.UserDB
import java.security.KeyPairGenerator
import java.security.Security
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first

import kotlinx.coroutines.runBlocking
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
import testing.answerOn

/**
 * getCompleted, used in answer, is an experimental coroutines API. Config swaps in the plain
 * Application class in place of the app's own.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppBLEChargerRepositoryTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val charger = ChargerStandIn(chargerType = 1, profileVersion = 3, energyWh = 42_000, firmwareDate = 1_700_000_000)

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms before failing, about
     * five seconds plus idle time. Without the idling, replies queued on the main looper would
     * never run and the deferred would not complete.
     */
    private fun <T> Deferred<T>.answer(): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (isCompleted) return getCompleted()
            Thread.sleep(10)
        }
        error("no answer from the charger")
    }

    @Test
    fun `pairs with the charger over signed commands, then locks its buttons and approves a plug-in`() {
        // Removing first matters because insertProviderAt leaves an already installed provider
        // where it is; this puts BC at position 1 for EC key generation and signing.
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()

        val key = KeyPairGenerator.getInstance("EC", "BC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val user = userWithKeys("dk42", Base64.getEncoder().encodeToString(key.private.encoded))
        val users = userRepositoryOf(user)
        val prefs = PreferencesRepository(context.getSharedPreferences("bt", Context.MODE_PRIVATE))
        // commands run on the caller's thread, as the charger's answers come on the main looper
        val scope = CoroutineScope(SupervisorJob() + Executor(Runnable::run).asCoroutineDispatcher())
        val repo = AppBLEChargerRepository(context, scope, users, prefs)

        val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(device).setName("CHGB")
        charger.answerOn(device)
        // advertisement: 16-bit service 0x3110, manufacturer data [.., profile 3, type HOME_PRO, settings]
        val advert = byteArrayOf(3, 0x03, 0x10, 0x31, 9, 0xFF.toByte(), 0, 0, 0, 0, 0, 3, 1, 4)
        val scanResult = ScanResult(device, ScanRecord.parseFromBytes(advert), -50, 0L)

        val paired = scope.async { repo.pairCharger("CHGB123") }
        // Idled before the scan result is handed over, so any callback the pairing call registers
        // through the main looper is in the scanner's list.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.forEach { it.onScanResult(1, scanResult) }
        assertEquals(Success, paired.answer())
        assertEquals(listOf(0, 1, 4, 0), charger.received)
        assertEquals(0, charger.refused)

        assertEquals(Success, scope.async { repo.setButtonsLocked(true) }.answer())
        // Locking must set bit value 1 in the charger's settings. Bit value 4 below is set by hand
        // and must be cleared by the approval.
        assertEquals(1, charger.settings and 1)
        val state = runBlocking { repo.stateFlow.first() }
        assertTrue(state.buttonsLocked)
        assertEquals("CHGB123", state.chargerId)
        // Energy and firmware come back as the charger was built: firmwareDate 1_700_000_000
        // becomes the string "1700000000".
        assertEquals(42_000L, state.energyCount)
        assertEquals("1700000000", state.firmwareVersion)

        charger.settings = charger.settings or 4
        assertEquals(Success, scope.async { repo.approveAPlugin() }.answer())
        assertEquals(0, charger.settings and 4)
        assertEquals(0, charger.refused)
    }
}
