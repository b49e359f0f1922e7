/*
 * Declares a Retrofit GET endpoint that returns one page of charge session history; Retrofit
 * leaves out any query parameter whose value is null.
 */
package app.fake.sessions

import app.data.PendingRequest
import io.dalvevio.android.sessions.model.ChargeSessionResponseDTO
import retrofit2.http.GET
import retrofit2.http.Query

interface ChargeSessionApi {
    @GET("v1/chargeSessions/historyByStartTime")
    fun fetchSessions(
        @Query("pageSize") pageSize: Int,
        @Query("olderThanTs") olderThanDate: Long?,
        @Query("newerThanTs") newerThanDate: Long?,
        @Query("carIds") carId: String?
    ): PendingRequest<ChargeSessionResponseDTO>
}
