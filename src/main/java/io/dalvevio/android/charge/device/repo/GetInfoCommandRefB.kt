/*
 * Adapts a BLEGattCallback into a Function1 over BluetoothGatt, recording sendGetInfoCommand's
 * name and JVM signature so the object describes that method.
 */
package io.dalvevio.android.charge.device.repo

import android.bluetooth.BluetoothGatt
import kotlin.jvm.internal.FunctionReferenceImpl

internal class GetInfoCommandRefB(receiver: BLEGattCallback) :
    FunctionReferenceImpl(1, receiver, BLEGattCallback::class.java, "sendGetInfoCommand", "sendGetInfoCommand(Landroid/bluetooth/BluetoothGatt;)V", 0),
    Function1<BluetoothGatt, Any?> {
    override fun invoke(p0: BluetoothGatt) {
        // Each invocation sends the info request through sendGetInfoFor.
        BLEGattCallback.sendGetInfoFor(receiver as BLEGattCallback, p0)
    }
}
