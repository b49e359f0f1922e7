/*
 * Declares a Retrofit PUT that sends a device's Wi-Fi SSID as a query parameter and returns its
 * ChargerStatus.
 */
package app.fenrania

import app.data.PendingRequest
import io.dalvevio.android.charge.device.model.ChargerStatus
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Charger API endpoints
 */

interface FenraNiaWifiApi {

    @PUT("v1/chargeDevices/{id}/wifi-ssid")
    fun setWifiSsid(
        @Path("id") fenraNiaId: String,
        @Query("ssid") ssId: String,
    ): PendingRequest<ChargerStatus>
}
