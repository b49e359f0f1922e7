package io.dalvevio.android.charge.device.repo

import flow.Flow2
import firmware.FirmwareInfo
import io.dalvevio.android.charge.device.model.FenraNiaDB

interface BLEChargerRepository {
    /**
     * Snapshot returned by readChargerState; every field is a val, so reflecting a later change on
     * the charger needs a fresh read.
     */
    data class ChargerState(
        val approveEveryPlugin: Boolean,
        val sleepWhenInactive: Boolean,
        val buttonsLocked: Boolean,
        val pendingApproval: Boolean,
        val chargerModelType: FenraNiaDB.ChargerModelType,
        val chargerId: String,
        val firmwareVersion: String,
        val energyCount: Long,
        val profileVersion: Int,
    ) {
        /**
         * Checks are cumulative: profileVersion 3 passes both V2 and V3, 2 passes only V2, and 1
         * or lower passes neither.
         */
        fun supportsProfileV2(): Boolean = profileVersion > 1
        fun supportsProfileV3(): Boolean = profileVersion > 2
    }

    enum class ScanningState {
        START,
        SCANNING,
        CHARGER_ANSWERED,
        CHARGER_NOT_ANSWERING,
        NO_OHME_SERVICE
    }

    val eventFlow: Flow2<Unit>
    val stateFlow: Flow2<ScanningState>

    suspend fun setButtonsLocked(locked: Boolean): Result<Unit>

    suspend fun setApproveEveryPlugin(approve: Boolean): Result<Unit>
    suspend fun setSleepWhenInactive(sleep: Boolean): Result<Unit>

    suspend fun pairCharger(macAddress: String): Result<Unit>

    suspend fun requestStatus(): Result<Unit>

    suspend fun readChargerState(): Result<ChargerState>

    suspend fun readFirmwareVersion(): Result<Int>

    suspend fun sendCommand(data: ByteArray, firmwareVersion: FirmwareInfo): Result<Unit>

    fun close()
}
