/*
 * Declares two Retrofit endpoints for the current user: one reads the current tariff info for a
 * locale code, the other posts a custom tariff body, and each returns a PendingRequest typed by
 * its response DTO.
 */
package app.electricity

import app.data.PendingRequest
import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import io.dalvevio.android.electricity.model.CustomTariffResponseDTO
import io.dalvevio.android.electricity.model.TariffInfoContainerDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CustomTariffApi {

    @GET("v1/users/me/currentTariffInfo")
    fun getCurrentTariffInfo(
        @Query("localeCode") localeCode: String
    ): PendingRequest<TariffInfoContainerDTO>

    @POST("v1/users/me/custom-tariff")
    fun createCustomTariff(
        @Body customTariffBodyDto: CustomTariffBodyDTO,
    ): PendingRequest<CustomTariffResponseDTO>
}
