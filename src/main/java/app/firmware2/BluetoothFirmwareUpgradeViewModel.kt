/*
 * Drives a charger firmware update in four stages: check for updates, download, send the image to
 * the charger over Bluetooth, then install and reboot. Each stage writes its progress to
 * statusFlow and an optional text to messageFlow. state merges these with the charger repository's
 * data and scanning events into one UpgradeUiState for the screen. The check starts in init and
 * chains straight into the download when an update is available. The transfer runs only when the
 * screen asks for it, and every public entry point launches its work in viewModelScope.
 */
package app.firmware2

import androidx.lifecycle.viewModelScope
import app.firmware.FirmwareRepository
import app.firmware.model.FirmwareInfo
import app.navigation.NoNavigation as IdleState
import app.navigation.GotoBackScreenEvent
import app.charge.state.handleDataResult
import app.charge.state.handleValueResult
import app.viewmodel.BaseViewModel
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.charge.device.repo.BLEChargerRepository.ScanningState
import io.dalvevio.android.charge.firmware.viewmodel.ChargerConnectionStatus
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateErrorStatus
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class BluetoothFirmwareUpgradeViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val bleChargerRepository: BLEChargerRepository,
    private val firmwareRepository: FirmwareRepository
) :
    BaseViewModel(reporter) {

    /**
     * Starts at FETCHING because init begins the update check straight away.
     */
    private val statusFlow = MutableStateFlow(FirmwareUpdateStatus.FETCHING)
    private val messageFlow = MutableStateFlow<String?>(null)

    /**
     * combine emits only after all four sources have produced a value. Because of
     * SharingStarted.Lazily, it also waits for the first collector. Until then the screen sees
     * UpgradeUiState.EMPTY. The error status, the idle flag and the connection status are all
     * derived from the same status value on every emission.
     */
    val state: StateFlow<FirmwareUpdateSubcomponentState> =
        combine(
            bleChargerRepository.stateFlow,
            bleChargerRepository.eventFlow,
            statusFlow,
            messageFlow
        ) { chargerData, connectionStatus, firmwareStatus, message ->
            UpgradeUiState(
                currentFirmware = chargerData.firmwareVersion,
                message = message,
                firmwareUpgradeStatus = firmwareStatus,
                firmwareUpgradeErrorStatus = firmwareStatus.toErrorStatus(),
                model = chargerData.chargerModelType,
                isIdle = firmwareStatus.isIdle,
                chargerConnectionStatus = connectionStatus.toConnectionStatus()
            )
        }.stateIn(viewModelScope, SharingStarted.Lazily, UpgradeUiState.EMPTY)

    override fun createPageState(): StateFlow<FirmwareUpdateSubcomponentState> {
        return state
    }

    init {
        startUpdateFlow()
    }

    override val screenName: String
        get() = "BluetoothFirmwareUpgrade"

    /**
     * Clears any old message before the check. For example, Idle gives UP_TO_DATE, while an
     * available update gives FETCHING_COMPLETE and then downloads in the same coroutine. Already
     * downloaded firmware jumps to DOWNLOAD_COMPLETE and shows its version as the message. Any
     * other repository state leaves the status at FETCHING.
     */
    private suspend fun fetchFirmware() {
        messageFlow.emit(null)
        statusFlow.emit(FirmwareUpdateStatus.FETCHING)
        val apiResult = firmwareRepository.checkForUpdates()
        apiResult.handleValueResult(
            onError = {
                statusFlow.emit(FirmwareUpdateStatus.FETCH_FAILED)
            },
            onSuccess = { state ->
                when (state) {
                    FirmwareRepository.FirmwareState.Idle -> {
                        statusFlow.emit(FirmwareUpdateStatus.UP_TO_DATE)
                    }
                    is FirmwareRepository.FirmwareState.FirmwareUpdateAvailable -> {
                        statusFlow.emit(FirmwareUpdateStatus.FETCHING_COMPLETE)
                        downloadFirmware()
                    }
                    is FirmwareRepository.FirmwareState.FirmwareDownloaded -> {
                        statusFlow.emit(FirmwareUpdateStatus.DOWNLOAD_COMPLETE)
                        messageFlow.emit(state.firmwareDetails.version.toString())
                    }
                    else -> {}
                }
            }
        )
    }

    /**
     * On success the repository value is cast to String and becomes the message shown with
     * DOWNLOAD_COMPLETE.
     */
    private suspend fun downloadFirmware() {
        statusFlow.emit(FirmwareUpdateStatus.DOWNLOADING)
        val apiResult = firmwareRepository.fetchLatestFirmware()
        apiResult.handleValueResult(
            onError = {
                statusFlow.emit(FirmwareUpdateStatus.DOWNLOAD_FAILED)
            },
            onSuccess = {
                statusFlow.emit(FirmwareUpdateStatus.DOWNLOAD_COMPLETE)
                messageFlow.emit(it as String)
            }
        )
    }


    /**
     * Only the fetch and download stages and their two failures count as busy. Every other status,
     * TRANSFERRING and REBOOT included, reports idle.
     */
    private val FirmwareUpdateStatus.isIdle
        get() =
            when (this) {
                FirmwareUpdateStatus.FETCH_FAILED -> false
                FirmwareUpdateStatus.DOWNLOAD_FAILED -> false
                FirmwareUpdateStatus.FETCHING -> false
                FirmwareUpdateStatus.FETCHING_COMPLETE -> false
                FirmwareUpdateStatus.DOWNLOADING -> false
                else -> true
            }

    /**
     * Only three statuses map to an error; for example DOWNLOAD_FAILED gives DOWNLOAD_FAILED and
     * DOWNLOADING gives NONE.
     */
    private fun FirmwareUpdateStatus.toErrorStatus() =
        when (this) {
            FirmwareUpdateStatus.FETCH_FAILED -> FirmwareUpdateErrorStatus.FETCH_FAILED
            FirmwareUpdateStatus.DOWNLOAD_FAILED -> FirmwareUpdateErrorStatus.DOWNLOAD_FAILED
            FirmwareUpdateStatus.TRANSFER_FAILED -> FirmwareUpdateErrorStatus.TRANSFER_FAILED
            else -> FirmwareUpdateErrorStatus.NONE
        }

    /**
     * Only CHARGER_ANSWERED counts as connected; every other scanning state is shown as still
     * looking for the charger.
     */
    private fun ScanningState.toConnectionStatus() =
        if (this == ScanningState.CHARGER_ANSWERED) ChargerConnectionStatus.CONNECTED else ChargerConnectionStatus.LOOKING_FOR_CHARGER

    /**
     * Steps run in a fixed order: TRANSFERRING, load the image bytes with their FirmwareInfo, send
     * them to the charger, install, show REBOOT, then reboot. A failure while loading, sending or
     * rebooting ends at TRANSFER_FAILED. Only a successful reboot gives TRANSFER_COMPLETE.
     */
    private suspend fun transferFirmware() {
        statusFlow.emit(FirmwareUpdateStatus.TRANSFERRING)
        firmwareRepository.downloadFirmware().handleValueResult(
            onError = {
                statusFlow.emit(FirmwareUpdateStatus.TRANSFER_FAILED)
            },
            onSuccess = { result ->
                val (firmwareData, hash) = result as Pair<ByteArray, FirmwareInfo>
                suspend fun onComplete() {
                    // Runs only after sendCommand succeeded; its own result is not inspected
                    // before the reboot starts.
                    firmwareRepository.installFirmware()
                    statusFlow.emit(FirmwareUpdateStatus.REBOOT)
                    (bleChargerRepository.rebootCharger()).handleDataResult(
                        onError = {
                            statusFlow.emit(FirmwareUpdateStatus.TRANSFER_FAILED)
                        },
                        onSuccess = {
                            statusFlow.emit(FirmwareUpdateStatus.TRANSFER_COMPLETE)
                        })
                }

                (bleChargerRepository.sendCommand(firmwareData, hash)).handleDataResult(
                    onError = {
                        statusFlow.emit(FirmwareUpdateStatus.TRANSFER_FAILED)
                    },
                    onSuccess = {
                        onComplete()
                    })
            }
        )
    }

    /**
     * Called from init, so a new instance always begins with a fresh check.
     */
    fun startUpdateFlow() {
        viewModelScope.launch {
            messageFlow.emit(null)
            fetchFirmware()
        }
    }

    /**
     * Changes only the page state; statusFlow and messageFlow keep their values.
     */
    fun resetIdle() {
        viewModelScope.launch {
            mutablePageState.emit(IdleState)
        }
    }

    fun startDownload() {
        viewModelScope.launch {
            downloadFirmware()
        }
    }

    fun startFetch() {
        viewModelScope.launch {
            fetchFirmware()
        }
    }

    // The names FirmwareUpdateFragment uses.
    fun onTransferFirmware() = startReboot()
    fun onFetchLatestFirmware() = startFetch()
    fun onDownloadLatestFirmware() = startDownload()
    /**
     * Does not re-run the check; it only resets the page state through resetIdle.
     */
    fun refresh() = resetIdle()
    /**
     * Only emits navigation; a stage already running in viewModelScope is not cancelled here.
     */
    fun onBackClicked() {
        viewModelScope.launch { mutablePageState.emit(GotoBackScreenEvent) }
    }

    /**
     * Starts the whole transfer, not just a reboot; the reboot is the last step of
     * transferFirmware.
     */
    fun startReboot() {
        viewModelScope.launch {
            transferFirmware()
        }
    }
}
