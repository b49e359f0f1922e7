package app.selsaria

import app.fenrania.BleScanResult
import io.dalvevio.android.selsaria.BleDeviceState

/**
 * What the Bluetooth provisioning link reports to its owner (SelsariaWifiRepo). The client
 * callbacks report under the second set of names.
 */
interface BleStateCallback {
    fun onWifiListReceived(wifiList: List<BleScanResult>)
    fun onBleDeviceStateChange(state: BleDeviceState)
    fun onMessage(message: String)
    fun onWifiConnectResult(connected: Boolean, ssid: String)

    fun onDevicesFound(results: List<BleScanResult>) = onWifiListReceived(results)
    fun onDeviceStateChanged(state: BleDeviceState) = onBleDeviceStateChange(state)
    fun updateState(state: BleDeviceState) = onBleDeviceStateChange(state)
    fun onStaStatus(connected: Boolean, ssid: String) = onWifiConnectResult(connected, ssid)
    fun log(message: String) = onMessage(message)
    fun logMessage(message: String) = onMessage(message)
}
