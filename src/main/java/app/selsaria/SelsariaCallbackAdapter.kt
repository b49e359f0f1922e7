package app.selsaria

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import io.dalvevio.android.selsaria.BleDeviceState
import java.util.Locale

class SelsariaCallbackAdapter(private val stateCallBack: BleStateCallback) : z3.a() {

    companion object

    override fun a(client: z3.b, code: Int, results: MutableList<B3.a>) {
        if (code == 0) {
            val builder = StringBuilder()
            builder.append("Selsaria - Receive device scan result:\n")
            // Keeps the first result for each b() key, so repeated reports of one device are
            // logged once; the same filter is applied to the list handed to onDevicesFound.
            val scanResults = results.distinctBy { it.b() }
            for (scanResult in scanResults) {
                builder.append(scanResult.toString()).append("\n")
            }

            stateCallBack.onDevicesFound(results.distinctBy { it.b() }.toMutableList())
            stateCallBack.log(builder.toString())
        } else {
            stateCallBack.log("Selsaria - Device scan result error, code=" + code)
        }
    }

    override fun b(client: z3.b, code: Int, response: B3.b) {
        stateCallBack.log(String.format("Selsaria - onDeviceStatusResponse $code"))
        if (code == 0) {
            stateCallBack.log(String.format("Selsaria - Receive device status response:\n%s", response.a()))
            stateCallBack.log(String.format("Selsaria - staConnectionStatus:\n%s", response.b()))

            // Only status 0 reaches onStaStatus, and only with true; every other status is just
            // logged.
            if (response.b() == 0) { //connected
                val ssid = response.c()
                stateCallBack.onStaStatus(true, ssid)
            }
        } else {
            stateCallBack.log("Selsaria - Device status response error, code=" + code)
        }
    }

    override fun c(client: z3.b, code: Int, response: B3.c) {
        if (code == 0) {
            stateCallBack.log(String.format("Selsaria - Receive device version: %s", response.a()))
        } else {
            stateCallBack.log("Selsaria - Device version error, code=" + code)
        }
    }

    override fun d(client: z3.b, code: Int) {
        stateCallBack.log(String.format(Locale.ENGLISH, "Receive error code %d", code))
        // Only -4000 changes state, after client.a(), by reporting Disconnected; 11 and all other
        // codes are only logged.
        when (code) {
            -4000 -> {
                stateCallBack.log("Selsaria - Gatt write timeout")
                client.a()
                stateCallBack.onDeviceStateChanged(BleDeviceState.Disconnected)
            }
            11 -> stateCallBack.log("Selsaria - Scan failed, please retry later")
        }
    }

    override fun f(client: z3.b, gatt: BluetoothGatt, service: BluetoothGattService, writeChar: BluetoothGattCharacteristic, notifyChar: BluetoothGattCharacteristic) {
        stateCallBack.log("Selsaria - Discover service and characteristics success")
        // When requestMtu is accepted this method reports no state. CharacteristicsDiscovered is
        // reported here only when the request cannot be sent, so setup does not wait for an MTU
        // reply that will never come.
        val mtu = 512
        if (!gatt.requestMtu(mtu)) {
            stateCallBack.log(String.format(Locale.ENGLISH, "Selsaria - Request mtu %d failed", mtu))
            stateCallBack.onDeviceStateChanged(BleDeviceState.CharacteristicsDiscovered)
        }
    }

    override fun g(client: z3.b, code: Int) {
        if (code == 0) {
            stateCallBack.log("Selsaria - Post configure params complete")
        } else {
            stateCallBack.log("Selsaria - Post configure params failed, code=" + code)
        }
    }

    override fun h(client: z3.b, code: Int, data: ByteArray) {
        if (code == 0) {
            stateCallBack.log(String.format("Selsaria - Receive custom data:\n%s", data.toString()))
        } else {
            stateCallBack.log("Selsaria - Receive custom data error, code=" + code)
        }
    }
}
