/*
 * Checks a charger's firmware against the latest version offered by a remote service and against a
 * locally stored copy, and downloads and saves new firmware. Charger states from the BLE
 * repository are shared with one replayed value. Each collection of firmwareInfoFlow runs a remote
 * lookup for the charger state it receives and maps a successful result to FirmwareInfo.
 * fetchLatestFirmware and checkForUpdates both take the first value of that flow. A stored
 * preference flag, read by isDownloading, can make checkForUpdates report an update even when the
 * versions match.
 */
package app.firmware

import app.firmware.model.FirmwareInfo
import app.prefs.PreferencesRepository
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.charge.firmware.model.FirmwareDetailsDTO
import io.dalvevio.android.repo.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import app.charge.state.ErrorResult
import app.charge.state.ResultState
import app.charge.state.Success
import app.charge.state.SuccessState
import app.charge.state.ViewState

class FirmwareRepositoryImpl(
    private val firmwareService: FirmwareApi,
    private val bleChargerRepository: BLEChargerRepository,
    private val localFirmwareRepository: FirmwareSource,
    private val preferencesRepository: PreferencesRepository,
    scope: CoroutineScope,
) : Repository(), FirmwareRepository {
    /**
     * SharingStarted.Lazily subscribes upstream on the first collector and never stops. The replay
     * of 1 lets later first() calls receive the latest state at once instead of waiting for a new
     * emission.
     */
    private val chargerStateFlow =
        bleChargerRepository.stateFlow.shareIn(scope, SharingStarted.Lazily, 1)

    // Latest firmware details for the current charger state, or null when the request failed.
    private val firmwareInfoFlow = chargerStateFlow
        .map {
            fetchResultFromRemote {
                val chargerId = it.chargerId
                val version = it.firmwareVersion
                firmwareService.getLatestFirmware(chargerId, version)
            }
        }
        .map { result -> if (result is SuccessState) (result.data as FirmwareDetailsDTO).toFirmwareInfo() else null }

    /**
     * Fails when the lookup failed or the url is empty. A missing url also ends up empty, because
     * toFirmwareInfo maps it to "". Otherwise it returns the download-and-save result, whose
     * success data is the version as a string.
     */
    override suspend fun fetchLatestFirmware(): ResultState {
        val firmwareInfo =
            firmwareInfoFlow.first() ?: return ErrorResult(
                Exception("Could not get latest firmware info")
            )
        if (firmwareInfo.url.isEmpty()) {
            return ErrorResult(NullPointerException("Firmware download url is null"))
        }
        return downloadAndSaveFirmware(firmwareInfo)
    }

    /**
     * Shares its key with setDownloading and reads false when the key was never written.
     */
    override fun isDownloading() = preferencesRepository.getBoolean(
        "firmware_can_be_updated_to_same",
        false
    )

    override suspend fun downloadFirmware(): ResultState {
        return localFirmwareRepository.downloadFirmware()
    }

    override fun setDownloading(downloading: Boolean) {
        preferencesRepository.setBoolean(
            "firmware_can_be_updated_to_same",
            downloading
        )
    }

    override suspend fun installFirmware(): ViewState {
        return localFirmwareRepository.installFirmware()
    }

    override suspend fun checkForUpdates(): ResultState {
        // The charger's version once it has been read (the state kept from before has none until then).
        val currentFirmwareVersion = chargerStateFlow.first { it.firmwareVersion.isNotEmpty() }.firmwareVersion

        // A locally stored firmware with another version than the charger's is reported as downloaded.
        val localFirmwareSourceResult = localFirmwareRepository.fetchRemoteFirmware()
        // A local copy that cannot be fetched skips straight to the remote check.
        if (localFirmwareSourceResult is SuccessState) {
            val firmwareInfo = localFirmwareSourceResult.data as FirmwareInfo

            // For example, a stored version 12 against a charger reporting "11" returns
            // FirmwareDownloaded without contacting the remote service.
            if (firmwareInfo.version.toString() != currentFirmwareVersion) {
                return SuccessState(FirmwareRepository.FirmwareState.FirmwareDownloaded(firmwareInfo))
            }

            // Reached only when the stored version equals the charger's. The returned ViewState is
            // not used, and the remote check below still runs.
            localFirmwareRepository.installFirmware()
        }

        // This collects the flow again, so a new remote lookup runs for the current charger state.
        val fetchedFirmware = firmwareInfoFlow.first()
            ?: return ErrorResult(Exception("Could not get latest firmware"))

        val versionIsSame = fetchedFirmware.version.toString() == currentFirmwareVersion
        // Idle only when both hold. For example, fetched 11, charger "11" and a stored flag of
        // true give FirmwareUpdateAvailable.
        if (versionIsSame && !isDownloading()) {
            return SuccessState(FirmwareRepository.FirmwareState.Idle)
        } else {
            return SuccessState(FirmwareRepository.FirmwareState.FirmwareUpdateAvailable(fetchedFirmware))
        }
    }

    /**
     * Any non-success result becomes the same generic error. bytes() reads the whole response body
     * into memory before saving.
     */
    private suspend fun downloadAndSaveFirmware(fetchedFirmware: FirmwareInfo): ResultState {
        return when (
            val firmwareResult =
                fetchResultFromRemote { firmwareService.downloadFirmwareFile(fetchedFirmware.url) }
        ) {
            is SuccessState -> saveFirmware(
                (firmwareResult.data as okhttp3.ResponseBody).bytes(),
                fetchedFirmware
            )
            else -> ErrorResult(Exception("Firmware download has failed!"))
        }
    }

    /**
     * Missing strings become empty and a missing version becomes -1, which compares as "-1".
     */
    private fun FirmwareDetailsDTO.toFirmwareInfo() = FirmwareInfo(
        md5 = md5.orEmpty(),
        signature = signature.orEmpty(),
        versionLabel = versionLabel.orEmpty(),
        url = url.orEmpty(),
        version = version ?: -1,
    )

    private suspend fun saveFirmware(
        firmwareByteArray: ByteArray,
        fetchedFirmware: FirmwareInfo,
    ): ResultState {
        // Only a Success from the local save counts as saved.
        return if (localFirmwareRepository.saveFirmware(
                firmwareByteArray,
                fetchedFirmware
            ) is Success
        ) {
            SuccessState(fetchedFirmware.version.toString())
        } else {
            ErrorResult(Exception("Could not locally save the latest firmware!"))
        }
    }

    companion object
}
