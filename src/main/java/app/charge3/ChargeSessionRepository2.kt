package app.charge3

import app.charge2.ChargeTarget
import ea.f_2
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import io.dalvevio.android.repo.Repository

/**
 * The suspend calls return ApiResult wrapping Feedback. The observe functions return streams.
 */
abstract class ChargeSessionRepository2() : Repository() {
    private var chargeSessions: List<ChargeStatusDTO>? = null

    companion object

    abstract suspend fun saveStatus(statuses: List<ChargeStatusDTO>)
    /**
     * Passing null clears the held sessions.
     */
    fun setChargeSessions(sessions: List<ChargeStatusDTO>?) {
        this.chargeSessions = sessions
    }

    abstract fun observeStatuses(): f_2<List<ChargeStatusDTO>>

    abstract fun observeChargingState(): f_2<OhmeDataEnvelope<ChargingState>>

    abstract suspend fun updateChargeTarget(target: ChargeTarget, resetCachedValues: Boolean = false): ApiResult<Feedback<Unit>>

    abstract suspend fun fetchCalroLor(chargeSessionId: String): ApiResult<Feedback<CalroLorDto>>

    abstract suspend fun updateCalroLor(chargeSessionId: String, ruleId: String): ApiResult<Feedback<Unit>>

    abstract suspend fun fetchNextSession(chargeSessionId: String): ApiResult<Feedback<NextSession>>

    /**
     * ChargeStatusMonitor calls this with no argument, so refresh is false.
     */
    abstract suspend fun refreshChargeStatus(refresh: Boolean = false): ApiResult<Feedback<Unit>>

    abstract fun observeChargeSession(chargeSessionId: String, refresh: Boolean): f_2<OhmeDataEnvelope<ChargeSession>>

    abstract suspend fun fetchSessionResult(chargeSessionId: String, refresh: Boolean): ApiResult<Feedback<SessionResultV3>>

    abstract suspend fun refreshSessions(): ApiResult<Unit>
}
