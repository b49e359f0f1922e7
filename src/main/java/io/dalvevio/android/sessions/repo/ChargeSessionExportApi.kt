/*
 * Declares the Retrofit endpoints for charge-session exports and period summaries. The two export
 * calls share one path and differ only in their query parameters, and both return the raw response
 * body for the caller to read. Null query arguments such as carId are left out of the request URL.
 */
package io.dalvevio.android.sessions.repo

import io.dalvevio.android.sessions.model.ChargeStatsInfoDTO
import okhttp3.ResponseBody
import app.data.PendingRequest
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChargeSessionExportApi {
    @GET("v1/chargeSessions/export")
    suspend fun exportByMonth(
        @Query("locale") locale: String,
        @Query("month") month: String,
        @Query("carId") carId: String?
    ): Response<ResponseBody>

    @GET("v1/chargeSessions/export")
    suspend fun exportByDateRange(
        @Query("locale") locale: String,
        @Query("carId") carId: String?,
        @Query("startTs") startTs: Long?,
        @Query("endTs") endTs: Long?,
    ): Response<ResponseBody>

    /**
     * Unlike the exports, this is not a suspend function; it returns a PendingRequest wrapping
     * ChargeStatsInfoDTO instead of a raw Response.
     */
    @GET("v1/chargeSessions/summary/users/{userId}")
    fun getChargeSessionForAPeriod(
        @Path("userId") userId: String,
        @Query("startTs") startTS: Long,
        @Query("endTs") endTS: Long,
        @Query("granularity") granularity: String,
        @Query("carId") carId: String? = null
    ): PendingRequest<ChargeStatsInfoDTO>
}
