package app.calrolor

import D9.f_2
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.model.NextSessionInfoDTO
import zc.Body
import zc.DELETE
import zc.GET
import zc.POST
import zc.PUT
import zc.Path
import zc.Query

internal interface CalroLorApi {

    /**
     * The hideDefaultRule argument is sent as the routinesOnly query parameter.
     */
    @GET("v1/chargeRules")
    fun getRules(@Query("routinesOnly") hideDefaultRule: Boolean?): f_2<List<CalroLorDTO>>

    @GET("v1/chargeSessions/nextSessionInfo")
    fun getNextSessionInfo(): f_2<NextSessionInfoDTO>

    @DELETE("v1/chargeRules/{id}")
    fun deleteRule(@Path("id") ruleId: String): f_2<CalroLorDTO>

    @POST("v1/chargeRules")
    fun createRule(@Body calroLor: CalroLorDTO): f_2<CalroLorDTO>

    /**
     * The rule is addressed by ruleId in the path. The ephemeral flag is a separate query
     * parameter.
     */
    @PUT("v1/chargeRules/{id}")
    fun replaceRule(
        @Path("id") ruleId: String,
        @Body calroLor: CalroLorDTO,
        @Query("ephemeral") ephemeral: Boolean?
    ): f_2<CalroLorDTO>

    /**
     * Removes presets as a group, unlike deleteRule, which targets one id.
     */
    @DELETE("v1/chargeRules/presets")
    fun deletePresets(): f_2<Unit>

    /**
     * The SOLAR_MAX path is fixed, so this call reaches only that preset.
     */
    @PUT("v1/chargeRules/presets/SOLAR_MAX")
    fun resetSolarMaxPreset(): f_2<Unit>

}
