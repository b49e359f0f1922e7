package app.firmware

import app.charge.state.ResultState
import app.charge.state.ViewState
import app.firmware.model.FirmwareInfo

/**
 * The firmware kept on this device (implemented by FirmwareCache): the binary and its info.
 */
interface FirmwareSource {
    /** The stored binary and its info, as SuccessState(Pair(ByteArray, FirmwareInfo)). */
    suspend fun fetchLatest(): ResultState

    /** The stored firmware's info, as SuccessState(FirmwareInfo). */
    suspend fun loadLocalInfo(): ResultState

    suspend fun saveLocally(firmware: ByteArray, info: FirmwareInfo): ViewState

    suspend fun clearLocal(): ViewState

    // The names FirmwareRepositoryImpl uses for the members above.
    suspend fun downloadFirmware() = fetchLatest()
    suspend fun installFirmware() = clearLocal()
    suspend fun fetchRemoteFirmware() = loadLocalInfo()
    suspend fun saveFirmware(firmware: ByteArray, info: FirmwareInfo) = saveLocally(firmware, info)
}
