/*
 * A zero-argument function that, on each call, launches a coroutine in the callback's scope to
 * emit CHARGER_NOT_ANSWERING into scanningState, and returns that Job.
 */
package io.dalvevio.android.charge.device.repo

import io.dalvevio.android.charge.device.repo.BLEChargerRepository.ScanningState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PollingLaunchLambda(private val callback: BLEGattCallback) : Function0<Job> {
    override fun invoke(): Job {
        return BLEGattCallback.getScope(callback).launch {
            callback.scanningState.emit(ScanningState.CHARGER_NOT_ANSWERING)
        }
    }
}
