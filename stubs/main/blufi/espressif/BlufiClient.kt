// Stand-in for the Espressif BluFi client together with the charger's provisioning side: the app
// connects over GATT (a Robolectric shadow GATT under test), asks which Wi-Fi networks the charger
// sees and sends station credentials. The charger's side keeps its networks and the network it has
// joined in `Device`; answers come later on the main looper, as over the air.
package blufi.espressif

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import blufi.espressif.params.BlufiConfigureParams
import blufi.espressif.response.BlufiScanResult
import blufi.espressif.response.BlufiStatusResponse
import blufi.espressif.params.BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC as NOTIFY
import blufi.espressif.params.BlufiParameter.UUID_SERVICE as SERVICE
import blufi.espressif.params.BlufiParameter.UUID_WRITE_CHARACTERISTIC as WRITE

class BlufiClient(private val context: Context, private val device: BluetoothDevice) {
    /** The charger's Wi-Fi side: networks it can see (ssid to rssi and password) and the one it joined. */
    object Device {
        val networks = linkedMapOf<String, Pair<Int, String>>()
        var joinedSsid: String? = null
        fun reset() { networks.clear(); joinedSsid = null }
    }

    private val main = Handler(Looper.getMainLooper())
    private var userGattCallback: BluetoothGattCallback? = null
    private var blufiCallback: BlufiCallback? = null
    private var gatt: BluetoothGatt? = null
    var postPacketLengthLimit = 512
        private set

    fun setGattCallback(callback: BluetoothGattCallback) { userGattCallback = callback }
    fun setBlufiCallback(callback: BlufiCallback) { blufiCallback = callback }
    fun setGattWriteTimeout(timeout: Long) {}
    fun setPostPacketLengthLimit(limit: Int) { postPacketLengthLimit = limit }

    fun connect() {
        val forward = object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                userGattCallback?.onConnectionStateChange(gatt, status, newState)
            }
            override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
                main.post { userGattCallback?.onMtuChanged(gatt, mtu, status) }
            }
        }
        val gatt = device.connectGatt(context, false, forward, BluetoothDevice.TRANSPORT_LE) ?: return
        this.gatt = gatt
        val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0)
        val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        service.addCharacteristic(write)
        service.addCharacteristic(notify)
        main.post {
            forward.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            blufiCallback?.onGattPrepared(this, gatt, service, write, notify)
        }
    }

    fun requestDeviceWifiScan() {
        val seen = Device.networks.map { (ssid, v) -> BlufiScanResult(ssid, v.first) }.toMutableList()
        main.post { blufiCallback?.onDeviceScanResult(this, 0, seen) }
    }

    fun configure(params: BlufiConfigureParams) {
        val ssid = String(params.staSSIDBytes)
        val joined = Device.networks[ssid]?.second == params.staPassword
        if (joined) Device.joinedSsid = ssid
        main.post {
            blufiCallback?.onPostConfigureParams(this, 0)
            blufiCallback?.onDeviceStatusResponse(this, 0, BlufiStatusResponse(if (joined) 0 else 1, ssid))
        }
    }

    fun close() {
        gatt?.close()
        gatt = null
    }

}
