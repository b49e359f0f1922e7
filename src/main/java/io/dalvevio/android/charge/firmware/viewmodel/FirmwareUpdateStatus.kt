/*
 * Update progress states: fetch, download and transfer each have running, complete and failed
 * values.
 */
package io.dalvevio.android.charge.firmware.viewmodel

enum class FirmwareUpdateStatus {
    FETCHING,
    FETCHING_COMPLETE,
    FETCH_FAILED,
    DOWNLOADING,
    DOWNLOAD_COMPLETE,
    DOWNLOAD_FAILED,
    TRANSFERRING,
    TRANSFER_COMPLETE,
    TRANSFER_FAILED,
    REBOOT,
    UP_TO_DATE
}
