/*
 * Wraps a charge session API and stores the first returned session status in a local status store
 * that the UI observes. Approve, stop and resume actions call the service and, on Success, go
 * through handleSuccess into refreshChargeStatus(true). That raises chargingState and re-fetches
 * the sessions. chargingState is shared state: it goes true before a charging refresh and falls
 * back to false only when a stored first status carries a charger status. setChargeTarget sends
 * the target, saves it locally, then re-fetches and stores the status, optionally with the new
 * preconditioning values.
 */
package app.charge3

import javax.inject.Inject
import app.charge.state.Success
import app.charge.state.ViewState
import app.charge2.ChargeStatus
import app.charge2.ChargeTarget
import app.calrolor.CalroLorApi
import app.calrolor.NextSessionDao
import io.dalvevio.android.charge.session.model.ChargeStatusDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull

class ChargeSessionRepository @Inject constructor(
    private val chargeSessionService: ChargeApi,
    private val calroLorService: CalroLorApi,
    private val chargeTargetDao: ChargeTargetStore,
    private val chargeStatusDao: ChargeSync,
    private val nextSessionInfoDao: NextSessionDao,
) : ChargeSessionRepository2() {
    /**
     * Stays true from a charging refresh until storeFirstStatus sees a non-null chargerStatus; it
     * is exposed read-only through observeChargingState.
     */
    private var chargingState = MutableStateFlow(false)

    // After a session action the status is fetched again; the charger shows as connecting until
    // a status with a charger status arrives.
    private suspend fun handleSuccess(): ViewState = refreshChargeStatus(true)

    /**
     * Only sends the approval through loadResource; unlike updateSession it does not re-fetch the
     * status afterwards.
     */
    override fun setPluginApproval(chargeSessionId: String, approve: Boolean) = loadResource {
        chargeSessionService.approveCharge(chargeSessionId, approve)
    }

    override suspend fun updateSession(chargeSessionId: String, approve: Boolean): ViewState {
        val result = fetchAndHandleUnit({ chargeSessionService.approveCharge(chargeSessionId, approve) }) {
        }
        // A failed or loading result goes straight back to the caller, so no refresh runs and
        // chargingState is not raised.
        if (result !is Success) return result
        return handleSuccess()
    }

    /**
     * forceRefresh is not read, so every call fetches from the service.
     */
    override suspend fun refreshSessions(forceRefresh: Boolean) = fetchResource {
        chargeSessionService.getChargeSessions()
    }.also {
        setChargeSessions(it.data)
        // The sessions' current status is what the home screen observes (Room), not the held list.
        it.data?.let { list -> storeFirstStatus(list) }
    }

    override suspend fun acknowledgeMessage(chargeSessionId: String, errorId: String) {
        fetchForResult { chargeSessionService.markErrorSeen(chargeSessionId, errorId) }
    }

    /**
     * Null emissions from the store are dropped, so observers receive stored statuses only.
     */
    override fun observeStatuses(): Flow<ChargeStatus> = chargeStatusDao.repository.mapNotNull {
        it
    }

    override fun observeChargingState(): Flow<Boolean> = chargingState

    override suspend fun stopCharge(chargeSessionId: String): ViewState {
        val result = fetchAndHandleUnit({ chargeSessionService.stopCharge(chargeSessionId) }) {
        }
        if (result !is Success) return result
        return handleSuccess()
    }

    override suspend fun refreshChargeStatus(charging: Boolean): ViewState {
        // This is the only place the flag is set true; with charging false it is left unchanged
        // and can still be cleared by the stored status.
        if (charging) chargingState.emit(true)
        return fetchAndHandleResult({ chargeSessionService.getChargeSessions() }) { list ->
            storeFirstStatus(list)
        }
    }

    override suspend fun startCharge(chargeSessionId: String): ViewState {
        val result = fetchAndHandleUnit({ chargeSessionService.resumeCharge(chargeSessionId) }) {}
        if (result !is Success) return result
        return handleSuccess()
    }

    // Stores the first status; a reported charger status ends the pending charging state.
    private suspend fun storeFirstStatus(list: List<ChargeStatusDTO>) {
        // An empty list stores nothing and leaves chargingState unchanged.
        if (list.isNotEmpty()) {
            with(list.first().toDB()) {
                if (chargerStatus != null) chargingState.value = false
                chargeStatusDao.sync(this)
            }
        }
    }

    /**
     * Stores directly without the charger-status check, so chargingState is not touched here.
     */
    override suspend fun saveStatus(list: List<ChargeStatusDTO>) {
        chargeStatusDao.sync(list.first().toDB())
    }

    /**
     * Runs in two steps: the target update, whose success also saves the target through
     * chargeTargetDao, and then a fresh session fetch that stores the first status.
     */
    override suspend fun setChargeTarget(target: ChargeTarget, updateRule: Boolean): ViewState {
        val result = fetchAndHandleUnit(
            createNetworkTask = {
                chargeSessionService.updateCalroLor(
                    chargeSessionId = target.chargeSessionId,
                    targetPercent = target.targetPercent,
                    targetTimeMillis = target.targetTimeInMillis,
                    maxCharge = target.maxCharge,
                    preconditioningEnabled = target.preconditioningEnabled,
                    preconditionLengthMins = target.preconditionLengthMins,
                    preconditionTemperature = target.preconditionTemperature,
                    maxPrice = target.maxPriceEnabled,
                    restart = target.restartSession,
                )
            },
            handler = {
                chargeTargetDao.setTarget(
                    target
                )
            })
        if (result !is Success) return result
        // For example, with updateRule true, a target length of 30 and a null temperature, the
        // stored rule gets length 30 and a null temperature, because only preconditioningEnabled
        // falls back to the rule's value.
        return fetchAndHandleUnit({ chargeSessionService.getChargeSessions() }) { list ->
            if (updateRule) {
                // Keep the new preconditioning settings on the stored applied rule
                with(list.first()) {
                    // If appliedRule is null, the copy is null and the stored status is saved with
                    // no applied rule; a null preconditioningEnabled keeps the rule's own value.
                    val myRule = this.appliedRule?.let { rule -> rule.copy(
                        preconditioningEnabled = target.preconditioningEnabled ?: rule.preconditioningEnabled,
                        preconditionLengthMins = target.preconditionLengthMins,
                        preconditionTemperature = target.preconditionTemperature
                    ) }
                    // This branch syncs the status directly, so unlike the else branch it never
                    // clears chargingState.
                    copy(appliedRule = myRule)
                }.toDB().apply {
                    chargeStatusDao.sync(this)
                }
            } else {
                storeFirstStatus(list)
            }
        }
    }
}
