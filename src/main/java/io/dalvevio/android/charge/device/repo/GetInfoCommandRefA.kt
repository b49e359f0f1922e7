/*
 * Wraps a BLEGattCallback as a one-argument function of BluetoothGatt that carries the name and
 * signature of sendGetInfoCommand as reference metadata.
 */
package io.dalvevio.android.charge.device.repo

import android.bluetooth.BluetoothGatt
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetInfoCommandRefA(receiver: BLEGattCallback) :
    FunctionReferenceImpl(1, receiver, BLEGattCallback::class.java, "sendGetInfoCommand", "sendGetInfoCommand(Landroid/bluetooth/BluetoothGatt;)V", 0),
    Function1<BluetoothGatt, Any?> {
    override fun invoke(p0: BluetoothGatt) {
        // Forwards the GATT handle to sendGetInfoFor on the stored receiver.
        BLEGattCallback.sendGetInfoFor(receiver as BLEGattCallback, p0)
    }
}
