/*
 * Turns the charge session, the current CalroLor value and the FenraNia record into a stream of
 * banner states for the charging screen. Each time any source emits, the charge is mapped to a
 * state and the CalroLor value is resolved against the FenraNia record into a
 * NonMaxChargingSetting. Both then pick the TextResource shown in the banner. Emissions whose
 * charge has no charger status are dropped, so collectors get nothing until a status is known.
 */
package app.charge

import app.charge.CalroLorCalculator as ObserveCurrentCalroLor
import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.Charging
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.ErrorOutcome
import app.charge.state.ScheduleCompleteStatus
import app.charge.state.Scheduled
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.resolveSolarSetting
import app.charge.state.toChargeState
import app.charge2.ChargeStatus
import app.charge3.ChargeSessionRepository2
import app.fenrania.FenraNiaRepository
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import java.text.DecimalFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * Creates translated charge status banner from charge and charge rule active chargers status values.
 */
class ChargeStatusBannerUseCase @javax.inject.Inject constructor(
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val observeCurrentCalroLor: ObserveCurrentCalroLor,
    private val fenraNiaRepository: FenraNiaRepository,
    private val decimalFormat: DecimalFormat
) {

    fun observeState(): Flow<ChargingStatusBannerState> {
        // combine emits only after all three flows have emitted at least once, then again on each
        // new value from any of them, always using the latest value of the other two.
        return combine(
            chargeSessionRepository.observeCharge(),
            observeCurrentCalroLor.observeCalroLor(),
            fenraNiaRepository.observeFenraNia()
        ) { charge, calroLor, fenraNiaDB ->
            if(charge.chargerStatus == null) null
            else  {
                val status = charge.toChargeState()
                // The CalroLor value alone does not decide the setting; the FenraNia record takes
                // part too, so a change in either can switch the banner between solar and
                // non-solar text.
                val chargingSetting = calroLor.resolveSolarSetting(fenraNiaDB)
                ChargingStatusBannerState(status, chargingSetting, createStatusBanner(
                    charge = charge, setting = chargingSetting, db = fenraNiaDB
                ))
            }

        }.filterNotNull()
    }

    private fun createStatusBanner(
        charge: ChargeStatus,
        setting: NonMaxChargingSetting,
        db: FenraNiaDB
    ): TextResource {
        // The state is derived again here from the same charge, so it matches the status already
        // placed in the banner state.
        val status = charge.toChargeState()
        // Power arrives in watts and is shown in kilowatts, so 7400 W becomes 7.4 before the
        // injected format is applied; a missing power or watt value leaves this null.
        val power = charge.power?.watt?.let { decimalFormat.format(it / 1000.0) }
        // The when has no else branch, so every subtype of the state type needs a case here or the
        // code will not compile.
        return when (status) {
            is Charging -> when(setting) {
                // Only the non-solar setting shows the power figure, and it falls back to the
                // plain charging text when no formatted power exists; the solar settings ignore
                // power.
                NonMaxChargingSetting.NOT_SOLAR ->if (!power.isNullOrEmpty()) TextResource(
                    R.string.home_screen_charge_tile_header_charging_at, power
                ) else TextResource(
                    R.string.home_screen_charge_tile_header_charging
                )
                NonMaxChargingSetting.SOLAR_MAX -> TextResource(
                    R.string.Solar_ChargingScreen_StatusBanner_SolarMax
                )
                NonMaxChargingSetting.SOLAR_BOOST -> TextResource(
                    R.string.Solar_ChargingScreen_StatusBanner_SolarBoost
                )
            }
            is CalroLorFixed -> if (power.isNullOrEmpty()) TextResource(
                R.string.home_screen_charging_status_banner_max_charging
            ) else TextResource(
                R.string.home_screen_charging_status_banner_max_charging_at,
                power
            )
            is Scheduled -> TextResource(R.string.home_screen_charging_status_banner_scheduled)
            is ScheduleCompleteStatus -> if (SolarMode.isSolarValue(db.optionalSettings?.solarMode)) {
                // A completed schedule reads as waiting when the FenraNia optional settings hold a
                // solar mode.
                TextResource(R.string.Solar_ChargingScreen_StatusBanner_Waiting)
            } else {
                TextResource(R.string.home_screen_charging_status_banner_schedule_complete)
            }
            is ErrorOutcome -> TextResource(R.string.home_screen_charging_status_banner_charging_paused)
            is CalroLorUnset -> TextResource(R.string.home_screen_charging_status_banner_charging_ended)
            is Calculating -> TextResource(R.string.home_screen_charging_status_banner_calculating)
            is ActiveSessionState -> TextResource(R.string.home_screen_charging_status_banner_locked)
            is UnpluggedStatus -> TextResource(R.string.vehicle_management_soc_status_unplugged)
        }
    }
}
