/*
 * Declares the Retrofit HTTP endpoints for charge sessions. Each call returns a PendingRequest
 * wrapping the response body, with Unit where no body is used. Session and error ids are
 * substituted into the URL path, and options are sent as query parameters.
 */
package app.charge3

import app.data.PendingRequest
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChargeApi {

    @POST("v1/chargeSessions/{id}/resume")
    fun resumeCharge(
        @Path("id") chargeSessionId: String
    ): PendingRequest<Unit>

    @PUT("v1/chargeSessions/{id}/stop")
    fun stopCharge(
        @Path("id") chargeSessionId: String
    ): PendingRequest<Unit>

    /**
     * The path placeholder is named sessionId here, so the annotation name, not the Kotlin
     * parameter name, must match it.
     */
    @PUT("v1/chargeSessions/{sessionId}/approve")
    fun approveCharge(
        @Path("sessionId") chargeSessionId: String,
        @Query("approve") isApproved: Boolean
    ): PendingRequest<Unit>

    /**
     * Retrofit leaves out a query parameter whose value is null, so callers pass null for options
     * they do not want to change. Only enableMaxPrice is non-nullable, so it is sent on every
     * call.
     */
    @PUT("v1/chargeSessions/{id}/rule")
    fun updateCalroLor(
        @Path("id") chargeSessionId: String,
        @Query("toPercent") targetPercent: Float?,
        @Query("targetTs") targetTimeMillis: Long?,
        @Query("maxCharge") maxCharge: Boolean?,
        @Query("enablePreconditioning") preconditioningEnabled: Boolean?,
        @Query("preconditionLengthMins") preconditionLengthMins: Int?,
        @Query("preconditionTemperature") preconditionTemperature: Int?,
        @Query("enableMaxPrice") maxPrice: Boolean,
        @Query("restartSession") restart: Boolean?
    ): PendingRequest<Unit>

    @GET("v1/chargeSessions")
    fun getChargeSessions(
    ): PendingRequest<List<ChargeStatusDTO>>

    @PUT("v1/chargeSessions/{sessionId}/errors/{errorId}/markSeen")
    fun markErrorSeen(
        @Path("sessionId") chargeSessionId: String,
        @Path("errorId") errorId: String
    ): PendingRequest<Unit>
}
