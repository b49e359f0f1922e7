package app.charge3

import app.data.PendingRequest
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import zc.f_2
import zc.o_2
import zc.p_2
import zc.s_2
import zc.t_2

/**
 * Every {placeholder} in a path has a parameter that uses the same name.
 */
interface ChargeApi {

    @o_2("v1/chargeSessions/{id}/resume")
    fun resumeCharge(
        @s_2("id") chargeSessionId: String
    ): PendingRequest<Unit>

    @p_2("v1/chargeSessions/{id}/stop")
    fun stopCharge(
        @s_2("id") chargeSessionId: String
    ): PendingRequest<Unit>

    /**
     * isApproved is sent under the name "approve".
     */
    @p_2("v1/chargeSessions/{sessionId}/approve")
    fun approveCharge(
        @s_2("sessionId") chargeSessionId: String,
        @t_2("approve") isApproved: Boolean
    ): PendingRequest<Unit>

    /**
     * Every rule field can be null except isMaxPriceEnabled, which must always be sent.
     */
    @p_2("v1/chargeSessions/{id}/rule")
    fun updateCalroLor(
        @s_2("id") chargeSessionId: String,
        @t_2("toPercent") targetPercent: Float?,
        @t_2("targetTs") targetTimeInMillis: Long?,
        @t_2("maxCharge") isMaxCharge: Boolean?,
        @t_2("enablePreconditioning") isPreconditioningEnabled: Boolean?,
        @t_2("preconditionLengthMins") preconditioningLength: Int?,
        @t_2("preconditionTemperature") preconditioningTemperature: Int?,
        @t_2("enableMaxPrice") isMaxPriceEnabled: Boolean,
        @t_2("restartSession") isRestartSession: Boolean?
    ): PendingRequest<Unit>

    @f_2("v1/chargeSessions")
    fun getChargeSessions(
    ): PendingRequest<List<ChargeStatusDTO>>

    @p_2("v1/chargeSessions/{sessionId}/errors/{errorId}/markSeen")
    fun markErrorSeen(
        @s_2("sessionId") chargeSessionId: String,
        @s_2("errorId") errorId: String
    ): PendingRequest<Unit>
}
