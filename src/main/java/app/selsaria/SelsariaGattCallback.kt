/*
 * Receives Bluetooth GATT events for a Selsaria device, logs each one and turns outcomes into
 * BleDeviceState updates and messages on the given BleStateCallback. A successful connect reports
 * Connected, while a disconnect or any failed connection status closes the GATT and reports
 * Disconnected. Failed service discovery or characteristic writes call disconnect rather than
 * reporting a state themselves. The MTU callback lowers the client's packet limit on failure and
 * in both outcomes reports CharacteristicsDiscovered, so that state comes from the MTU step, not
 * from service discovery.
 */
package app.selsaria

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile

import logging.Logger
import blufi.espressif.params.BlufiParameter
import io.dalvevio.android.selsaria.BleDeviceState
import blufi.espressif.BlufiClient as SelsariaClient

import java.util.Locale

/**
 * stateCallback receives every reported state and message; mSelsariaClient is used only to lower
 * its packet length limit when MTU negotiation fails.
 */
class SelsariaGattCallback(
    private val stateCallback: BleStateCallback,
    private val mSelsariaClient: SelsariaClient
) : BluetoothGattCallback() {

    override fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int
    ) {
        val address = gatt.device.address
        Logger.log(
            String.format(
                Locale.ENGLISH,
                "Selsaria - onConnectionStateChange addr=%s, status=%d, newState=%d",
                address, status, newState
            )
        )
        // Any non-success status counts as a lost connection whatever newState says; on success
        // only DISCONNECTED and CONNECTED are handled, and other states such as connecting are
        // ignored.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    // close releases the GATT client, so this connection object cannot be reused;
                    // reconnecting needs a new connectGatt call.
                    gatt.close()
                    stateCallback.updateState(BleDeviceState.Disconnected)
                    stateCallback.logMessage("Selsaria - Disconnected $address")
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    stateCallback.updateState(BleDeviceState.Connected)
                    stateCallback.logMessage("Selsaria - Connected $address")
                }
            }
        } else {
            gatt.close()
            stateCallback.updateState(BleDeviceState.Disconnected)
            stateCallback.logMessage(
                String.format(
                    Locale.ENGLISH,
                    "Selsaria - Disconnect %s, status=%d",
                    address, status
                )
            )
        }
    }

    override fun onServicesDiscovered(
        gatt: BluetoothGatt,
        status: Int
    ) {
        Logger.log(
            String.format(
                Locale.ENGLISH,
                "Selsaria - onServicesDiscovered status=%d",
                status
            )
        )
        // On success nothing is reported here, and neither outcome updates the device state in
        // this callback.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect()
            stateCallback.logMessage(
                java.lang.String.format(
                    java.util.Locale.ENGLISH,
                    "Discover services error status %d",
                    status
                )
            )
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Successful writes are silent, so write progress is not tracked here; a failed write ends
        // the whole connection instead of retrying.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            gatt.disconnect()
            stateCallback.logMessage(
                String.format(
                    Locale.ENGLISH,
                    "Selsaria -WriteChar error status %d",
                    status
                )
            )
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        Logger.log(
            String.format(
                Locale.ENGLISH,
                "Selsaria - onDescriptorWrite status=%d",
                status
            )
        )
        // Only the write to the Selsaria notification descriptor is reported. Other descriptor writes
        // are only logged.
        if (descriptor.uuid == BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR
            && descriptor.characteristic.uuid == BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC
        ) {
            stateCallback.logMessage(
                String.format(
                    Locale.ENGLISH,
                    "Selsaria - Set notification enable %s",
                    if (status == BluetoothGatt.GATT_SUCCESS) " complete" else " failed"
                )
            )
        }
    }

    override fun onMtuChanged(
        gatt: BluetoothGatt,
        mtu: Int,
        status: Int
    ) {
        Logger.log(
            String.format(
                Locale.ENGLISH,
                "Selsaria - onMtuChanged status=%d, mtu=%d",
                status, mtu
            )
        )
        if (status == BluetoothGatt.GATT_SUCCESS) {
            stateCallback.logMessage(
                String.format(
                    Locale.ENGLISH,
                    "Selsaria - Set mtu complete, mtu=%d ",
                    mtu
                )
            )
        } else {
            // MTU negotiation failed: fall back to the minimal packet length
            mSelsariaClient.setPostPacketLengthLimit(20)
            stateCallback.logMessage(
                String.format(
                    Locale.ENGLISH,
                    "Selsaria - Set mtu failed, mtu=%d, status=%d",
                    mtu,
                    status
                )
            )
        }
        // Reached after success and failure alike, so a failed MTU request still moves setup on,
        // only with the 20-byte limit set above.
        stateCallback.updateState(BleDeviceState.CharacteristicsDiscovered)
    }
}
