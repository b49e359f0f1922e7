/*
 * Builds the max-amps tile state from the user account (null accounts are skipped), the FenraNia
 * config, session state and charger status, recomputing on each emission once all four have
 * emitted. The configured amp value drives enablement, the amps and kW text, and the click alert.
 */
package app.charge

import app.account.UserRepository
import app.fenrania.FenraNiaRepository
import app.charge.state.Calculating
import app.charge.state.TextResource
import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository2
import io.dalvevio.android.R
import io.dalvevio.android.home.domain.ChargerState
import java.text.DecimalFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class MaxAmpsTileObserver @javax.inject.Inject constructor(
    private val fenraNiaRepository: FenraNiaRepository,
    private val userRepository: UserRepository,
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val observeChargerStateWithLastOnline: ChargeStatusFlowProvider,
    val kWDecimalFormat: DecimalFormat
) {


    fun observeState(): Flow<MaxAmpsTileState> {
        return combine(
            userRepository.observeUserAccount().filterNotNull(),
            fenraNiaRepository.observeFenraNia(),
            chargeSessionRepo.observeSessionState(),
            observeChargerStateWithLastOnline.chargeStatusFlow()
        ) { userAccount, fenraNia, chargeStats, chargerState ->
            val maxAmps = fenraNia.userDefinedMaxAmpsConfig?.currentValue
            // Both the capability and a configured value are required, so the !! uses below run
            // only when maxAmps is non-null.
            val isEnabled = userAccount.userCapabilities.userDefinedMaxAmps && maxAmps != null
            val isVisible = chargeStats.toChargeState() !is Calculating
            val maxAmpsString = when (isEnabled) {
                true -> TextResource(
                    R.string.home_screen_max_amps_tile_value_amounts_string,
                    maxAmps!!,
                    (maxAmps * fenraNia.userDefinedMaxAmpsConfig!!.ampsToWattsMultiplier / 1000f).let { kWDecimalFormat.format(it) }
                )

                else -> null
            }

            MaxAmpsTileState(
                enabled = isEnabled,
                visible = isVisible,
                showAlertOnClick = isEnabled && maxAmps!! < fenraNia.userDefinedMaxAmpsConfig!!.max,
                maxValueAmounts = maxAmpsString,
                showInfoText = chargerState.toChargerState() != ChargerState.ONLINE
            )
        }
    }
}
