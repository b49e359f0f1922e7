/*
 * Translates BlufiClient events into calls on a BleStateCallback, mostly log lines plus a few
 * state reports. Every handler treats code 0 as success and otherwise logs the code. Scan results
 * are reduced to one entry per SSID before being reported. A connected station status reports its
 * SSID. A GATT write timeout closes the client and reports Disconnected. Once services are ready,
 * a 512-byte MTU is requested, and CharacteristicsDiscovered is reported here only when that
 * request cannot be issued.
 */
package app.selsaria

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import io.dalvevio.android.selsaria.BleDeviceState
import java.util.Locale
import blufi.espressif.BlufiCallback
import blufi.espressif.BlufiClient
import blufi.espressif.response.BlufiScanResult
import blufi.espressif.response.BlufiStatusResponse
import blufi.espressif.response.BlufiVersionResponse

class SelsariaCallbackAdapter(private val stateCallBack: BleStateCallback) : BlufiCallback() {

    companion object {}

    override fun onDeviceScanResult(client: BlufiClient, code: Int, results: MutableList<BlufiScanResult>) {
        if (code == 0) {
            val builder = StringBuilder()
            builder.append("Selsaria - Receive device scan result:\n")
            // distinctBy keeps the first result for each SSID in list order, so [A, B, A'] with A
            // and A' sharing an SSID becomes [A, B]; the list passed to onDevicesFound below is
            // reduced the same way.
            val scanResults = results.distinctBy { it.ssid }
            for (scanResult in scanResults) {
                builder.append(scanResult.toString()).append("\n")
            }

            stateCallBack.onDevicesFound(results.distinctBy { it.ssid }.toMutableList())
            stateCallBack.log(builder.toString())
        } else {
            stateCallBack.log("Selsaria - Device scan result error, code=" + code)
        }
    }

    override fun onDeviceStatusResponse(client: BlufiClient, code: Int, response: BlufiStatusResponse) {
        stateCallBack.log(String.format("Selsaria - onDeviceStatusResponse $code"))
        if (code == 0) {
            stateCallBack.log(String.format("Selsaria - Receive device status response:\n%s", response.generateValidInfo()))
            stateCallBack.log(String.format("Selsaria - staConnectionStatus:\n%s", response.staConnectionStatus))

            // Only status 0 is acted on; any other status, or any nonzero code, reaches the
            // callback as log text only, so onStaStatus is never called with false from here.
            if (response.staConnectionStatus == 0) { //connected
                val ssid = response.staSSID
                stateCallBack.onStaStatus(true, ssid)
            }
        } else {
            stateCallBack.log("Selsaria - Device status response error, code=" + code)
        }
    }

    override fun onDeviceVersionResponse(client: BlufiClient, code: Int, response: BlufiVersionResponse) {
        if (code == 0) {
            stateCallBack.log(String.format("Selsaria - Receive device version: %s", response.versionString))
        } else {
            stateCallBack.log("Selsaria - Device version error, code=" + code)
        }
    }

    override fun onError(client: BlufiClient, code: Int) {
        stateCallBack.log(String.format(Locale.ENGLISH, "Receive error code %d", code))
        // Only these two codes get specific handling; every other code is only logged by the line
        // above.
        when (code) {
            -4000 -> {
                stateCallBack.log("Selsaria - Gatt write timeout")
                // The client is closed before Disconnected is reported, so whatever reacts to that
                // state sees a closed connection.
                client.close()
                stateCallBack.onDeviceStateChanged(BleDeviceState.Disconnected)
            }
            11 -> stateCallBack.log("Selsaria - Scan failed, please retry later")
        }
    }

    override fun onGattPrepared(client: BlufiClient, gatt: BluetoothGatt, service: BluetoothGattService?, writeChar: BluetoothGattCharacteristic?, notifyChar: BluetoothGattCharacteristic?) {
        stateCallBack.log("Selsaria - Discover service and characteristics success")
        val mtu = 512
        // requestMtu returns false when the request cannot be started, and then
        // CharacteristicsDiscovered is reported at once; when it returns true, this method reports
        // no state change.
        if (!gatt.requestMtu(mtu)) {
            stateCallBack.log(String.format(Locale.ENGLISH, "Selsaria - Request mtu %d failed", mtu))
            stateCallBack.onDeviceStateChanged(BleDeviceState.CharacteristicsDiscovered)
        }
    }

    override fun onPostConfigureParams(client: BlufiClient, code: Int) {
        if (code == 0) {
            stateCallBack.log("Selsaria - Post configure params complete")
        } else {
            stateCallBack.log("Selsaria - Post configure params failed, code=" + code)
        }
    }

    override fun onReceiveCustomData(client: BlufiClient, code: Int, data: ByteArray) {
        if (code == 0) {
            // contentToString prints the bytes as a bracketed list of signed decimals, for example
            // [1, -2, 65].
            stateCallBack.log(String.format("Selsaria - Receive custom data:\n%s", data.contentToString()))
        } else {
            stateCallBack.log("Selsaria - Receive custom data error, code=" + code)
        }
    }
}
