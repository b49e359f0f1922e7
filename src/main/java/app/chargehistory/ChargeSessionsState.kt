package app.chargehistory

import androidx.paging.PagingData
import app.charge.state.TextResource
import kotlinx.coroutines.flow.Flow

/** The charge-session history screen: loading until the sessions' pages and their titles are known. */
sealed class ChargeSessionsState

object SessionsLoading : ChargeSessionsState()

data class SessionsLoaded(
    val title: TextResource,
    val subtitle: TextResource?,
    val exportEnabled: Boolean,
    val sessions: Flow<PagingData<ChargeSessionData>>,
    val vehicleName: TextResource?,
) : ChargeSessionsState()

fun ChargeSessionsState.asLoaded() = this as SessionsLoaded

/** Whether an export of the shown sessions was asked for and not yet handed to the screen. */
sealed class SyncStatus {
    object Idle : SyncStatus()
    object ConnectingState : SyncStatus()
}
