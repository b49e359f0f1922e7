package app.fake.sessions

import app.data.PendingRequest
import io.dalvevio.android.sessions.model.ChargeSessionResponseDTO
import zc.f_2
import zc.t_2

/**
 * The bounds are nullable, so an APPEND with no loaded session sends a null olderThanTs.
 */
interface ChargeSessionApi {
    @f_2("v1/chargeSessions/historyByStartTime")
    fun fetchSessions(
        @t_2("pageSize") pageSize: Int,
        @t_2("olderThanTs") olderThanDate: Long?,
        @t_2("newerThanTs") newerThanDate: Long?,
        @t_2("carIds") carId: String?
    ): PendingRequest<ChargeSessionResponseDTO>
}
