package app.firmware

import app.charge.state.ResultState
import app.charge.state.ViewState
import app.firmware.model.FirmwareInfo

/**
 * Each suspend call is typed Any?, so callers must check or cast results themselves. The
 * downloading flag sits outside FirmwareState and is set only through setDownloading.
 */
interface FirmwareRepository {
    /** Gets the current state of any firmware update. */
    suspend fun checkForUpdates(): ResultState

    /** Downloads the firmware file. */
    suspend fun downloadFirmware(): ResultState

    /** Installs the firmware file. */
    suspend fun installFirmware(): ViewState

    /** Gets the latest firmware details. */
    suspend fun fetchLatestFirmware(): ResultState

    /** The user's current firmware state for their device. */
    sealed interface FirmwareState {
        /** No updates are available. */
        object Idle : FirmwareState

        /** An update is available. */
        data class FirmwareUpdateAvailable(val firmwareDetails: FirmwareInfo) : FirmwareState

        /** The firmware update has been downloaded. */
        data class FirmwareDownloaded(val firmwareDetails: FirmwareInfo) : FirmwareState
    }

    /** The device is actively downloading the firmware. */
    fun isDownloading(): Boolean
    /** Sets the device as downloading. */
    fun setDownloading(downloading: Boolean)
}
