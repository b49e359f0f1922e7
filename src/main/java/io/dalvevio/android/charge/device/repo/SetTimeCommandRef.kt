/*
 * Wraps a BLEGattCallback as a function of one BluetoothGatt that carries sendSetTimeCommand's
 * name and JVM signature as reference metadata.
 */
package io.dalvevio.android.charge.device.repo

import android.bluetooth.BluetoothGatt
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SetTimeCommandRef(receiver: BLEGattCallback) : FunctionReferenceImpl(
    1,
    receiver,
    BLEGattCallback::class.java,
    "sendSetTimeCommand",
    "sendSetTimeCommand(Landroid/bluetooth/BluetoothGatt;)V",
    0
),
    Function1<BluetoothGatt, Any?> {
    override fun invoke(p0: BluetoothGatt) {
        // Delegates to sendSetTimeFor with the stored receiver and the given GATT handle.
        BLEGattCallback.sendSetTimeFor(receiver as BLEGattCallback, p0)
    }
}
