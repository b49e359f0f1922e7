/*
 * Base repository for charge sessions. Subclasses supply the stored-status flows, the network
 * actions and the refreshes. It also keeps an optional list of session DTOs set from outside. The
 * alias methods at the end all forward to observeStatuses, observeChargingState or
 * refreshChargeStatus, so overriding those three changes every alias too.
 */
package app.charge3

import app.charge.state.ViewState
import app.charge2.ChargeStatus
import app.charge2.ChargeTarget
import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import io.dalvevio.android.repo.Repository
import io.dalvevio.android.repo.Resource

abstract class ChargeSessionRepository2() : Repository() {
    /**
     * Null means no list has been set. It is only replaced as a whole through setChargeSessions
     * and is never changed in place.
     */
    private var chargeSessions: List<ChargeStatusDTO>? = null

    companion object {}

    abstract suspend fun saveStatus(statuses: List<ChargeStatusDTO>)
    fun setChargeSessions(sessions: List<ChargeStatusDTO>?) {
        this.chargeSessions = sessions
    }

    abstract fun observeStatuses(): Flow<ChargeStatus>

    abstract fun observeChargingState(): Flow<Boolean>

    abstract suspend fun setChargeTarget(target: ChargeTarget, updateRule: Boolean): ViewState

    /**
     * Always passes updateRule = false. Callers who also need the rule updated must call
     * setChargeTarget directly.
     */
    suspend fun updateChargeTarget(target: ChargeTarget): ViewState = setChargeTarget(target, false)

    abstract suspend fun stopCharge(chargeSessionId: String): ViewState

    abstract suspend fun acknowledgeMessage(chargeSessionId: String, errorId: String)

    abstract suspend fun startCharge(chargeSessionId: String): ViewState

    /**
     * The default charging = false is what every no-argument caller gets, including
     * refreshChargeSession and refresh below.
     */
    abstract suspend fun refreshChargeStatus(charging: Boolean = false): ViewState

    abstract fun setPluginApproval(chargeSessionId: String, approve: Boolean): Flow<Resource<Unit?>>

    abstract suspend fun updateSession(chargeSessionId: String, approve: Boolean): ViewState

    /**
     * Defaults to forceRefresh = false, so a plain call leaves the implementation free to decide
     * whether to fetch again.
     */
    abstract suspend fun refreshSessions(forceRefresh: Boolean = false): Resource<List<ChargeStatusDTO>?>

    // The callers' names for the stored charge status and the pending-charging flag.
    fun observeChargeStatus() = observeStatuses()
    fun observeChargeSession() = observeStatuses()
    fun observeCurrentSession() = observeStatuses()
    fun observeCharge() = observeStatuses()
    fun observeSessionState() = observeStatuses()
    fun observeSession() = observeStatuses()
    fun chargeStatusFlow() = observeStatuses()
    /**
     * Despite its name, this forwards to observeChargingState, the Boolean flow, not to the status
     * flow.
     */
    fun observeShowLastConnect() = observeChargingState()
    suspend fun refreshChargeSession() = refreshChargeStatus()
    suspend fun refresh() = refreshChargeStatus()
}
