/*
 * Runs one polling step as a suspending function. It waits until the second operation leaves
 * OP_STARTED or the callback stops being ready, then clears the shared continueFlag to end polling
 * when needed.
 */
package io.dalvevio.android.charge.device.repo

import io.dalvevio.android.charge.device.repo.AppBLEChargerRepository.OpState
import io.dalvevio.android.charge.device.repo.BLEChargerRepository.ScanningState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import logging.Logger
import kotlin.jvm.internal.Ref

internal class PollingLoop(
    private val callback: BLEGattCallback,
    private val continueFlag: Ref.BooleanRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Wait until the operation is no longer running or the callback is no longer ready
        combine(
            callback.secondOpStateFlow,
            callback.opStateFlow,
            callback.scanningState
        )
        { secondOpState: OpState, _: OpState, _: ScanningState ->
            secondOpState != OpState.OP_STARTED || !BLEGattCallback.isReadyFor(callback)
        }.first { it == true }

        // Readiness is checked first, so losing readiness stops polling even when a success or
        // failure was also recorded.
        if (!BLEGattCallback.isReadyFor(callback)) {
            continueFlag.element = false
        } else if (callback.secondOpStateFlow.value == OpState.OP_SUCCESS) {
            Logger.debug("blecharger polling success received")
        } else if (callback.secondOpStateFlow.value == OpState.OP_FAILURE) {
            Logger.warn("blecharger polling failure received")
            continueFlag.element = false
            // After a failure, polling stops and the GATT link is disconnected. A null gatt skips
            // the disconnect.
            BLEGattCallback.getGatt(callback)?.disconnect()
        }
    }
}
