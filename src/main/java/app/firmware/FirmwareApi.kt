package app.firmware

import app.data.PendingRequest
import io.dalvevio.android.charge.firmware.model.FirmwareDetailsDTO
import okhttp3.ResponseBody
import zc.f_2
import zc.s_2
import zc.t_2
import zc.y_2

interface FirmwareApi {
    @f_2("v1/fenraNia/{chargerId}/firmware/latest")
    fun getLatestFirmware(
        @s_2("chargerId") chargerId: String,
        @t_2("currentFirmwareVersion") firmwareVersion: String,
    ): PendingRequest<FirmwareDetailsDTO>

    /**
     * No path is given on this annotation, so the request target comes entirely from the url
     * argument.
     */
    @f_2
    fun downloadFirmwareFile(@y_2 url: String): PendingRequest<ResponseBody>
}
