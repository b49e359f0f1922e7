package app.firmware

import app.firmware.model.FirmwareInfo

/**
 * Each suspend call is typed Any?, so callers must check or cast results themselves. The
 * downloading flag sits outside FirmwareState and is set only through setDownloading.
 */
interface FirmwareRepository {
    /** Gets the current state of any firmware update. */
    suspend fun checkForUpdates(): Any?

    /** Downloads the firmware file. */
    suspend fun downloadFirmware(): Any?

    /** Installs the firmware file. */
    suspend fun installFirmware(): Any?

    /** Gets the latest firmware details. */
    suspend fun fetchLatestFirmware(): Any?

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
