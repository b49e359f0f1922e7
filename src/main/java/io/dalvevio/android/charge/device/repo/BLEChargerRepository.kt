/*
 * Defines the contract for a Bluetooth charger repository. Callers watch scanning progress through
 * eventFlow and charger settings through stateFlow. They change settings, pair, reboot, approve a
 * plug-in or send raw commands through suspending calls, and each call reports its outcome as a
 * ViewState.
 */
package io.dalvevio.android.charge.device.repo

import app.charge.state.ViewState
import app.firmware.model.FirmwareInfo
import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.charge.device.model.FenraNiaDB

interface BLEChargerRepository {
    /**
     * A snapshot of one charger's settings, identity, firmware, energy count and profile version,
     * as emitted by stateFlow.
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
         * True for profile version 2 or higher; for example, 1 gives false and 2 gives true.
         */
        fun supportsProfileV2(): Boolean = profileVersion > 1
        /**
         * Needs profile version 3 or higher, so version 2 supports V2 but not V3.
         */
        fun supportsProfileV3(): Boolean = profileVersion > 2
    }

    enum class ScanningState {
        START,
        SCANNING,
        CHARGER_ANSWERED,
        CHARGER_NOT_ANSWERING,
        NO_OHME_SERVICE
    }

    val eventFlow: Flow<ScanningState>
    val stateFlow: Flow<ChargerState>

    suspend fun setButtonsLocked(locked: Boolean): ViewState

    suspend fun setApproveEveryPlugin(approve: Boolean): ViewState
    suspend fun setSleepWhenInactive(sleep: Boolean): ViewState

    suspend fun pairCharger(macAddress: String): ViewState

    suspend fun rebootCharger(): ViewState

    suspend fun approveAPlugin(): ViewState

    suspend fun setOpModeToWifi(): ViewState

    suspend fun sendCommand(data: ByteArray, firmwareVersion: FirmwareInfo): ViewState

    fun close()
}
