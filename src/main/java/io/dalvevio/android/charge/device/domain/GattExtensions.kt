/*
 * Extension functions that wrap Android BLE GATT calls. Bit checks on a characteristic's
 * properties decide how it can be written and whether it can notify or indicate.
 * enableNotifications registers locally and then writes the CCC descriptor. The write helpers
 * choose a write type by preference, then use the payload-taking API 33 overloads or, on older
 * versions, set the value on the object before the older write call. None of them wait for the
 * write to complete.
 */
package io.dalvevio.android.charge.device.domain

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import logging.Logger
import java.util.Locale
import java.util.UUID

/**
 * properties is a bitmask, and infix and binds tighter than !=, so any shared bit gives true; e.g.
 * NOTIFY|INDICATE (0x30) masked with PROPERTY_INDICATE (0x20) gives 0x20, true.
 */
internal fun BluetoothGattCharacteristic.hasProperty(property: Int): Boolean {
    return properties and property != 0
}

@SuppressLint("MissingPermission")
internal fun BluetoothGatt.enableNotifications(characteristic: BluetoothGattCharacteristic) {
    // Throws IllegalStateException before touching the descriptor if the characteristic can
    // neither indicate nor notify.
    val cccDescriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") // CCC descriptor UUID
    // Indications are preferred over notifications when both are supported
    val payload = when {
        characteristic.supportsIndications() -> BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
        characteristic.supportsNotifications() -> BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        else -> throw IllegalStateException("${characteristic.uuid} doesn't support notifications/indications")
    }

    // A missing CCC descriptor is only logged, and a failed local registration returns before the
    // remote write, so neither case throws.
    characteristic.getDescriptor(cccDescriptorUuid)?.let { cccDescriptor ->
        if (!setCharacteristicNotification(characteristic, true)) {
            Logger.log("setCharacteristicNotification failed for ${characteristic.uuid}")
            return
        }
        cccDescriptor.writeDescriptorValue(this, payload)
    } ?: Logger.log("${characteristic.uuid} doesn't contain the CCC descriptor!")
}

@SuppressLint("MissingPermission")
internal fun BluetoothGattDescriptor.writeDescriptorValue(gatt: BluetoothGatt, payload: ByteArray) {
    // From TIRAMISU the payload goes straight into the call; older versions must store it on the
    // descriptor first.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        gatt.writeDescriptor(this, payload)
    } else {
        writeDescriptorLegacy(gatt, payload)
    }
}

/**
 * Both sides are uppercased with Locale.US, so the match does not depend on the letter case
 * UUID.toString returns.
 */
internal fun BluetoothGattDescriptor.isCccDescriptor(): Boolean =
    uuid.toString().uppercase(Locale.US) == "00002902-0000-1000-8000-00805f9b34fb".uppercase(Locale.US)

internal fun BluetoothGattCharacteristic.supportsIndications(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_INDICATE)

internal fun BluetoothGattCharacteristic.supportsNotifications(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_NOTIFY)

internal fun BluetoothGattCharacteristic.supportsWrite(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE)

internal fun BluetoothGattCharacteristic.supportsWriteNoResponse(): Boolean =
    hasProperty(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)

@SuppressLint("MissingPermission")
private fun writeCharacteristicLegacy(
    gatt: BluetoothGatt,
    characteristic: BluetoothGattCharacteristic,
    payload: ByteArray,
    writeType: Int
) {
    // The legacy writeCharacteristic reads writeType and value from the object, so both must be
    // set before the call.
    characteristic.writeType = writeType
    characteristic.value = payload
    gatt.writeCharacteristic(characteristic)
}

@SuppressLint("MissingPermission")
private fun BluetoothGattDescriptor.writeDescriptorLegacy(gatt: BluetoothGatt, payload: ByteArray) {
    value = payload
    gatt.writeDescriptor(this)
}

@SuppressLint("MissingPermission")
internal fun BluetoothGatt.writeCharacteristicPreferResponse(
    characteristic: BluetoothGattCharacteristic,
    payload: ByteArray
) {
    // When a characteristic has both properties, this picks WRITE_TYPE_DEFAULT, while
    // writeCharacteristicPreferNoResponse picks WRITE_TYPE_NO_RESPONSE.
    val writeType = when {
        characteristic.supportsWrite() -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        characteristic.supportsWriteNoResponse() -> BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        else -> throw IllegalStateException("Characteristic ${characteristic.uuid} cannot be written to")
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        writeCharacteristic(characteristic, payload, writeType)
    } else {
        writeCharacteristicLegacy(this, characteristic, payload, writeType)
    }
}

@SuppressLint("MissingPermission")
internal fun BluetoothGatt.writeCharacteristicPreferNoResponse(
    characteristic: BluetoothGattCharacteristic,
    payload: ByteArray
) {
    // Same checks in reverse order; it throws IllegalStateException if neither write property is
    // set.
    val writeType = when {
        characteristic.supportsWriteNoResponse() -> BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        characteristic.supportsWrite() -> BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        else -> throw IllegalStateException("Characteristic ${characteristic.uuid} cannot be written to")
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        writeCharacteristic(characteristic, payload, writeType)
    } else {
        writeCharacteristicLegacy(this, characteristic, payload, writeType)
    }
}
