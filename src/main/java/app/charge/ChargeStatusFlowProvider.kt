/*
 * Turns charge status and the show-last-connect flag into a stream of labelled connection states,
 * each carrying the last connect/disconnect value.
 */
package app.charge

import app.charge3.ChargeSessionRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class ChargeStatusFlowProvider @javax.inject.Inject constructor(
    private val chargeSessionRepository: ChargeSessionRepository2
) {
    fun chargeStatusFlow(): Flow<LabelledValue> {
        return combine(
            chargeSessionRepository.observeChargeStatus(),
            chargeSessionRepository.observeShowLastConnect()
        ) { status, shouldShowLastConnect ->
            when {
                // The flag wins even with no charger status, in which case the state gets null.
                shouldShowLastConnect -> ConnectingState(status.chargerStatus?.lastConnectDisconnect)
                // Null results are removed by filterNotNull, so nothing is emitted until a charger
                // status exists.
                status.chargerStatus == null -> null
                // Only online == true counts as connected; false or null fall through to
                // AutoLinkMode.
                status.chargerStatus!!.online == true -> ConnectedState(status.chargerStatus!!.lastConnectDisconnect)
                else -> AutoLinkMode(status.chargerStatus!!.lastConnectDisconnect)
            }
        }.filterNotNull()
    }
}
