package testing

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import blufi.espressif.BlufiClient
import java.security.Security
import java.util.concurrent.TimeUnit
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowLooper
import standin.charger.ChargerStandIn

/**
 * A charger beside the phone, advertising over Bluetooth LE as [id]: its command side is [charger]
 * (ChargerStandIn), its Wi-Fi provisioning side is BlufiClient.Device (which sees [networks], ssid to
 * signal and password). The app may use Bluetooth (permissions granted, adapter on).
 */
class ChargerNearby(
    private val shell: MainShell, val id: String, networks: Map<String, Pair<Int, String>> = emptyMap(), firmwareDate: Long = 100,
) {
    val charger = ChargerStandIn(chargerType = 1, profileVersion = 3, firmwareDate = firmwareDate)
    private val adapter = shell.app.getSystemService(BluetoothManager::class.java)!!.adapter
    private val device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
    // service 0x3110, and the maker data the app reads the charger's type and state from
    private val advert = ScanResult(device, ScanRecord.parseFromBytes(byteArrayOf(3, 0x03, 0x10, 0x31, 9, 0xFF.toByte(), 0, 0, 0, 0, 0, 3, 1, 4)), -50, 0L)

    init {
        // As on a device after OhmeApp's start: the bundled BouncyCastle provider first (the app's charger keys are
        // BouncyCastle keys); under Robolectric its own Conscrypt is put ahead of it after the app has started.
        Security.removeProvider("BC")
        Security.insertProviderAt(BouncyCastleProvider(), 1)
        shadowOf(shell.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION)
        adapter.enable()
        BlufiClient.Device.reset()
        BlufiClient.Device.networks.putAll(networks)
        shadowOf(device).setName(id)
        charger.answerOn(device)
    }

    /**
     * Like MainShell.until, while the charger keeps advertising to every scan the app runs and the main
     * looper's clock keeps pace with the wall clock (the app's timers, delays and timeouts run as on a device).
     */
    fun until(millis: Long = 60_000, done: () -> Boolean): Unit {
        var last = System.currentTimeMillis()
        shell.until(millis) {
            shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList().forEach { it.onScanResult(1, advert) }
            val now = System.currentTimeMillis()
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS)
            last = now
            done()
        }
    }
}

/** [device]'s GATT connections reach this charger (Robolectric's Bluetooth shadows). */
fun ChargerStandIn.answerOn(device: BluetoothDevice) = shadowOf(device).setGattConnectionInterceptor { gatt ->
    val shadowGatt = shadowOf(gatt)
    shadowGatt.setGattCallback(wrap(shadowGatt.gattCallback))
    shadowGatt.addDiscoverableService(service)
    shadowGatt.allowCharacteristicNotification(service.characteristics.first())
    Handler(Looper.getMainLooper()).post { gatt.connect() }
}
