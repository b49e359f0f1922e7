/*
 * Declares Retrofit endpoints for one charge device, picked by the id path segment. They change
 * installer access, read advanced settings, link and unlink the device, and update its app
 * settings. Each call returns a PendingRequest typed by the decoded response body, with Unit where
 * no body is read.
 */
package app.fenrania

import app.data.PendingRequest
import io.dalvevio.android.charge.device.model.FenraNiaDTO
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.device.model.ChargerAdvancedSettingsDTO
import io.dalvevio.android.charge.device.model.InstallerAccessPermission
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface FenraNiaApi {

    @POST("v1/chargeDevices/{id}/manipulateInstallerAccess")
    fun setInstallerAccess(
        @Path("id") fenraNiaId: String,
        @Body installerAccessPermission: InstallerAccessPermission,
    ): PendingRequest<Unit>

    @GET("v1/chargeDevices/{id}/advancedSettings")
    fun getAdvancedSettings(@Path("id") fenraNiaId: String): PendingRequest<ChargerAdvancedSettingsDTO>

    @POST("v1/chargeDevices/{id}/unlink")
    fun unlinkDevice(@Path("id") fenraNiaId: String): PendingRequest<Unit>

    /**
     * Linking is a PUT that returns the device model, while unlinking is a POST that reads no
     * body.
     */
    @PUT("v1/chargeDevices/{id}/link")
    fun linkDevice(@Path("id") fenraNiaId: String): PendingRequest<FenraNiaDTO>

    @PUT("v1/chargeDevices/{id}/appSettings")
    fun updateAppSettings(
        @Path("id") fenraNiaId: String,
        @Body fenraNiaSettings: FenraNiaSettings,
    ): PendingRequest<FenraNiaSettings>
}
