/*
 * Turns four live sources (currency formatter, energy details, charge session state and non-max
 * charging setting) into one estimated-cost tile state, recomputed on every emission once all four
 * have emitted. Whether a tariff is present decides the cost and savings texts and whether the
 * set-tariff prompt shows. Session state decides visibility and, together with the setting,
 * whether the tile is enabled.
 */
package app.charge

import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository2
import app.currency.UserCurrencyFormatter
import app.electricity.EnergyDetailsRepository
import app.settings.SettingsRepository
import io.dalvevio.android.R
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.math.abs

class ChargeSummaryObserver @javax.inject.Inject constructor(
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val settingsRepository: SettingsRepository,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val observeUserCurrencyFormatter: UserCurrencyFormatter,
    private val observeNonMaxChargingSetting: ObserveNonMaxChargingSetting
) {

    fun observeState(): Flow<EstimatedCostTileState> {
        return combine(
            observeUserCurrencyFormatter.observe(),
            tariffInfoContainerRepository.observeEnergyDetailsList(),
            chargeSessionRepository.observeSessionState(),
            observeNonMaxChargingSetting.observeCalroLorAndDevice()
        ) { numberFormat, tariffInfoContainer, chargeStatus, nonMaxChargingSetting ->
            val chargeState = chargeStatus.toChargeState()
            // Enabled only when none of the three excluded states applies and the setting is
            // anything other than SOLAR_MAX; any one of them disables the tile.
            val isEnabled = chargeState !is ActiveSessionState &&
                chargeState !is UnpluggedStatus &&
                chargeState !is CalroLorFixed &&
                nonMaxChargingSetting != NonMaxChargingSetting.SOLAR_MAX
            // Hidden only while Calculating; every other state keeps the tile visible.
            val isVisible = chargeState !is Calculating
            val isSetTariffVisible = tariffInfoContainer.tariffInfo == null
            // Without a tariff the cost is "--" even if stats carry a cost; with a tariff it is
            // still "--" when the stats or their total are null.
            val estimatedCost = when (tariffInfoContainer.tariffInfo) {
                null -> "--"
                else -> chargeStatus.chargeStats?.moneyCostTotal?.let { numberFormat.format(it) }
                    ?: "--"
            }
            val savings = when (tariffInfoContainer.tariffInfo) {
                null -> null
                else -> chargeStatus.chargeStats?.moneyCostTotalSavingsVsRegularCable?.let {
                    // Savings that round to zero are not shown
                    if (!(abs(it - 0f) < 0.005f)) {
                        // For example a saving of 0.004 or -0.004 gives null, while 0.01 is
                        // formatted into the saving string resource.
                        TextResource(
                            R.string.home_screen_estimated_cost_saving_entry,
                            numberFormat.format(chargeStatus.chargeStats!!.moneyCostTotalSavingsVsRegularCable!!)
                        )
                    } else null
                }
            }

            EstimatedCostTileState(
                enabled = isEnabled,
                visible = isVisible,
                costEstimate = estimatedCost,
                savings = savings,
                setTariffCtaVisible = isSetTariffVisible
            )
        }
    }
}
