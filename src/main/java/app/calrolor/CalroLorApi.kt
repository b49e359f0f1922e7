/*
 * Declares the Retrofit endpoints for charge rules under v1/chargeRules, plus the next charge
 * session info. Each method returns a PendingRequest typed with the expected response body.
 */
package app.calrolor

import app.data.PendingRequest
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.model.NextSessionInfoDTO
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CalroLorApi {

    /**
     * hideDefaultRule is sent as the routinesOnly query parameter. Retrofit leaves a null query
     * value out of the URL.
     */
    @GET("v1/chargeRules")
    fun getRules(@Query("routinesOnly") hideDefaultRule: Boolean?): PendingRequest<List<CalroLorDTO>>

    @GET("v1/chargeSessions/nextSessionInfo")
    fun getNextSessionInfo(): PendingRequest<NextSessionInfoDTO>

    @DELETE("v1/chargeRules/{id}")
    fun deleteRule(@Path("id") ruleId: String): PendingRequest<CalroLorDTO>

    @POST("v1/chargeRules")
    fun createRule(@Body calroLor: CalroLorDTO): PendingRequest<CalroLorDTO>

    /**
     * The rule id goes into the path and the whole DTO into the body. A null ephemeral is left out
     * of the URL.
     */
    @PUT("v1/chargeRules/{id}")
    fun replaceRule(
        @Path("id") ruleId: String,
        @Body calroLor: CalroLorDTO,
        @Query("ephemeral") ephemeral: Boolean?
    ): PendingRequest<CalroLorDTO>

    @DELETE("v1/chargeRules/presets")
    fun deletePresets(): PendingRequest<Unit>

    /**
     * Only the SOLAR_MAX preset is reset, because the preset name is fixed in the path.
     */
    @PUT("v1/chargeRules/presets/SOLAR_MAX")
    fun resetSolarMaxPreset(): PendingRequest<Unit>

}
