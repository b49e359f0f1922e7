/*
 * Which firmware update step failed, or NONE when nothing failed.
 */
package io.dalvevio.android.charge.firmware.viewmodel

enum class FirmwareUpdateErrorStatus {
    NONE,
    FETCH_FAILED,
    DOWNLOAD_FAILED,
    TRANSFER_FAILED
}
