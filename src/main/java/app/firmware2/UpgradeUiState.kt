package app.firmware2

import io.dalvevio.android.charge.device.model.FenraNiaDB.ChargerModelType
import io.dalvevio.android.charge.firmware.viewmodel.ChargerConnectionStatus
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateErrorStatus
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateStatus

/** The firmware update screen's state; ActivitySubcomponentImpl (UpgradeUiState) once loaded. */
sealed class FirmwareUpdateSubcomponentState

/** Before the charger has answered over Bluetooth. */
object FirmwareUpdateLoading : FirmwareUpdateSubcomponentState()

/**
 * The charger's firmware and the update's progress; [message] carries the new firmware's version.
 */
data class UpgradeUiState(
    val currentFirmware: String,
    val message: String?,
    val firmwareUpgradeStatus: FirmwareUpdateStatus,
    val firmwareUpgradeErrorStatus: FirmwareUpdateErrorStatus,
    val model: ChargerModelType,
    val isIdle: Boolean,
    val chargerConnectionStatus: ChargerConnectionStatus,
) : FirmwareUpdateSubcomponentState() {
    // The names the screen reads.
    fun errorStatus() = firmwareUpgradeErrorStatus
    fun chargerModelType() = model
    fun isBluetoothConnected() = chargerConnectionStatus == ChargerConnectionStatus.CONNECTED
    fun connectionStatus() = chargerConnectionStatus
    fun currentVersion() = currentFirmware
    fun updateStatus() = firmwareUpgradeStatus
    fun version() = message

    companion object {
        /** Until the charger has answered, the screen shows its loading indicator. */
        val EMPTY: FirmwareUpdateSubcomponentState = FirmwareUpdateLoading
    }
}

typealias ActivitySubcomponentImpl = UpgradeUiState
