/*
 * Retrofit declarations for looking up a charger's latest firmware and fetching a firmware file,
 * both wrapped in PendingRequest.
 */
package app.firmware

import app.data.PendingRequest
import io.dalvevio.android.charge.firmware.model.FirmwareDetailsDTO
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface FirmwareApi {
    /**
     * Sends the installed version as the currentFirmwareVersion query so the server can compare
     * it.
     */
    @GET("v1/fenraNia/{chargerId}/firmware/latest")
    fun getLatestFirmware(
        @Path("chargerId") chargerId: String,
        @Query("currentFirmwareVersion") firmwareVersion: String,
    ): PendingRequest<FirmwareDetailsDTO>

    @GET
    fun downloadFirmwareFile(@Url url: String): PendingRequest<ResponseBody>
}
