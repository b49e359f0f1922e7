/*
 * Turns live charge-session, rule, car, distance-unit and FenraNia data into one ChargingUIState
 * stream for the home screen, and runs the session-update action behind the approve button.
 * observeChargingState combines six flows and, on every emission, resolves the active rule and
 * derives the texts, colours and button state. Each emission also stores the session id, the
 * resolved rule and the last target in fields. updateChargeSession relies on that stored id, so it
 * needs at least one emission first. It flips busyState, which is itself a combine input, so the
 * button shows BUSY while the update runs.
 */
package app.charge

import app.car.state.estimateRangeForPercent
import app.car.state.formatIncrementEnergy
import app.charge.UtilityHolder
import app.charge.UtilityHolder as IdleState
import app.charge.UtilityHolder as ActivitySubcomponentImpl
import app.charge.state.ViewState
import app.charge.state.ActiveSessionState
import app.charge.state.Calculating
import app.charge.state.CalroLorFixed
import app.charge.state.CalroLorUnset
import app.charge.state.Outcome as ChargeState
import app.charge.state.Charging
import app.charge.state.CalroLorMax as MaxStatus
import app.charge.state.Outcome
import app.charge.state.PausedStatus
import app.charge.state.ScheduleCompleteStatus
import app.charge.state.Scheduled
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.UnpluggedStatus
import app.charge.state.resolveSolarSetting
import app.charge.state.toChargeState
import app.fenrania.FenraNiaRepository
import app.calrolor.CalroLorDao
import app.ruleresolver.CalroLorResolver
import app.charge3.ChargeSessionRepository2
import app.charge2.ChargeStatus
import app.home.viewmodel.HomeScreenViewModel
import app.settings.SettingsRepository
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.common.domain.NonMaxChargingSetting
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.home.compose.ChargeSectionColoring
import io.dalvevio.android.home.domain.BatteryTextBrush
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class ChargingViewModel @javax.inject.Inject constructor(
    private val calroLorRepository: CalroLorDao,
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val carRepository: CarRepository,
    private val settingsRepository: SettingsRepository,
    private val fenraNiaRepository: FenraNiaRepository,
    private val decimalFormat: DecimalFormat,
    homeDrawerState: MutableStateFlow<HomeScreenViewModel.DrawerState>
) : HomeScreenViewModel.BottomDrawerInteractor(homeDrawerState) {

    /**
     * Only two values are used, BUSY and IDLE. It starts at IDLE in init, and updateChargeSession
     * is its only writer.
     */
    private val busyState: MutableStateFlow<UtilityHolder>

    /**
     * The rule resolved on the previous emission, passed back into resolveCalroLor on the next
     * one. It is null until the first emission.
     */
    private var calroLor: CalroLorDB? = null
    private var nextSessionInfo: NextSessionInfoDB? = null
    /**
     * Set on every emission from chargeStatus.sessionId. Reading it before the first emission
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var chargeSessionID: String
    /**
     * The value shown while the outcome is Calculating. It stays 0f until a non-Calculating
     * emission occurs.
     */
    private var lastTargetPercent: Float = 0f

    /**
     * Marks busyState BUSY, sends the update for the stored session, and on Success clears the
     * next-session info before going back to IDLE. The repository's ViewState is returned whatever
     * the clearing does.
     */
    suspend fun updateChargeSession(trackSession: Boolean): ViewState {
        busyState.value = ActivitySubcomponentImpl.BUSY
        val result = chargeSessionRepo.updateSession(this.chargeSessionID, trackSession).also {
            if (it is Success) {
                try {
                    this.calroLorRepository.clearNextSessionInfo()
                } catch (e: Exception) {
                    // A failure to clear the next session info is ignored
                }
            }
        }
        busyState.value = IdleState.IDLE
        return result
    }

    /**
     * Gives null when unplugged or when the status has no state of charge, so no fill level is
     * drawn.
     */
    private fun stateOfChargePercent(state: ChargeState, status: ChargeStatus): Float? {
        return if (state !is UnpluggedStatus) {
            status.batterySoc?.percent
        } else {
            null
        }
    }

    /**
     * When unplugged, the target from the rule is shown, for example 79.6 gives "80%", or "+80%"
     * for a car without state of charge. When plugged in, the live percent is shown, and with no
     * battery data this becomes "%" or "+%". Negative values are clamped to 0.
     */
    private fun buildBatteryText(car: Car, state: ChargeState, status: ChargeStatus, calroLor: CalroLorDB): String {
        return if (state is UnpluggedStatus) {
            val targetPercent = calroLor.targetPercent.roundToInt().coerceAtLeast(0)
            val prefix = if (car.model.providesBatterySoc) "" else "+"
            "$prefix$targetPercent%"
        } else {
            val batterySoc = status.batterySoc
            val percent = if (batterySoc != null) {
                batterySoc.percent?.roundToInt()?.coerceAtLeast(0)
            } else {
                null
            }
            if (car.model.providesBatterySoc) "${percent ?: ""}%" else "+${percent ?: ""}%"
        }
    }

    /**
     * When plugged in, the live Wh value is truncated to whole Wh and divided by 1000. For
     * example, 12345.7 Wh becomes 12.345 kWh before formatting. The result is null without battery
     * data. When unplugged, the estimated increment for the target is shown.
     */
    private fun buildEnergyText(formattedIncrementEnergy: String, state: ChargeState, status: ChargeStatus): TextResource? {
        return if (state !is UnpluggedStatus) {
            status.batterySoc?.wh?.let {
                val valueInKwh = (it.toInt() / 1000f).coerceAtLeast(0f)
                TextResource((R.string.energy_in_kwh), decimalFormat.format(valueInKwh))
            }
        } else {
            TextResource((R.string.energy_in_kwh), formattedIncrementEnergy)
        }
    }

    /**
     * When plugged in, the live range in km is converted to the chosen unit, rounded and clamped
     * at 0, or the result is null if there is none. When unplugged, the estimate that the caller
     * computed with the same distanceUnit is shown under the matching unit string.
     */
    private fun buildRangeText(estimatedRangePercentageIncreaseInMiles: Int, state: ChargeState, status: ChargeStatus, distanceUnit: DistanceUnit): TextResource? {
        return if (state !is UnpluggedStatus) {
            status.batterySoc?.rangeKm?.toFloat()?.let {
                TextResource(
                    if (distanceUnit == DistanceUnit.KM) R.string.range_in_km else R.string.range_in_miles,
                    distanceUnit.calculateValueFromKm(it).roundToInt().coerceAtLeast(0)
                )
            }
        } else if (distanceUnit == DistanceUnit.KM) {
            TextResource(R.string.range_in_km, estimatedRangePercentageIncreaseInMiles)
        } else {
            TextResource(R.string.range_in_miles, estimatedRangePercentageIncreaseInMiles)
        }
    }

    /**
     * The array order must match the index casts below, since a mismatch throws
     * ClassCastException. The combine waits until every input has emitted once, then re-runs on
     * any change.
     */
    fun observeChargingState(): Flow<ChargingUIState> {
        val combineInputs = arrayOf(
            calroLorRepository.observeRuleList(),
            chargeSessionRepo.observeChargeSession(),
            carRepository.observeCarManagement(),
            settingsRepository.observeDistanceUnit(),
            fenraNiaRepository.observeFenraNia(),
            busyState
        )
        return combine(*combineInputs) { inputArray ->
            val nextSessionInfoDB = inputArray[0] as NextSessionInfoDB
            val chargeStatus = inputArray[1] as ChargeStatus
            val car = inputArray[2] as Car
            val distanceUnit = inputArray[3] as DistanceUnit
            val fenraNia = inputArray[4] as FenraNiaDB
            val busy = inputArray[5] as UtilityHolder

            // These writes are side effects that persist beyond this emission: updateChargeSession
            // and the next resolve read them.
            nextSessionInfo = nextSessionInfoDB
            chargeSessionID = chargeStatus.sessionId
            val outcome = chargeStatus.toChargeState()
            // Passing the previous calroLor lets the resolver take into account the rule it chose
            // last time.
            val rule = CalroLorResolver.resolveCalroLor(outcome, nextSessionInfoDB, chargeStatus, calroLor)
            calroLor = rule
            val formattedIncrementEnergy = car.model.formatIncrementEnergy(rule.targetPercent, decimalFormat)
            val estimatedRangePercentageIncrease = car.model.estimateRangeForPercent(rule.targetPercent, distanceUnit)
            val providesBatterySoc = car.model.providesBatterySoc
            val isCalculating = outcome is Calculating
            // While calculating, the last known target is shown instead of the resolved rule's target
            val targetPercentage = if (isCalculating) {
                lastTargetPercent
            } else {
                rule.targetPercent.also {
                    lastTargetPercent = it
                }
            }
            val nonMaxChargingSetting = resolveSolarSetting(rule, fenraNia)
            val isActiveSessionState = outcome is ActiveSessionState
            // Controls are disabled for an active session, while calculating, when paused, and for
            // MaxStatus.
            val shouldDisable = isActiveSessionState || isCalculating || (outcome is PausedStatus || outcome is MaxStatus)
            val currentChargeSectionTitle = if (providesBatterySoc) {
                TextResource(R.string.home_screen_charge_progress_title_with_soc)
            } else {
                TextResource(R.string.home_screen_charge_progress_title_no_soc)
            }
            val rangeText = buildRangeText(estimatedRangePercentageIncrease, outcome, chargeStatus, distanceUnit)
            val energyText = buildEnergyText(formattedIncrementEnergy, outcome, chargeStatus)
            val batteryText = buildBatteryText(car, outcome, chargeStatus, rule)
            val batteryPercentage = stateOfChargePercent(outcome, chargeStatus)
            // The first matching branch wins. A finished schedule is greyed only when the FenraNia
            // solar mode is a solar value.
            val chargeSectionColoring = when {
                outcome is CalroLorFixed -> ChargeSectionColoring.MAX
                outcome is CalroLorUnset -> ChargeSectionColoring.GREYED
                outcome is PausedStatus -> ChargeSectionColoring.GREYED
                outcome is MaxStatus -> ChargeSectionColoring.MAX_GREYED
                outcome is Scheduled -> ChargeSectionColoring.NORMAL
                outcome is Charging -> when (nonMaxChargingSetting) {
                    NonMaxChargingSetting.NOT_SOLAR -> ChargeSectionColoring.NORMAL
                    NonMaxChargingSetting.SOLAR_MAX -> ChargeSectionColoring.SOLAR_MAX
                    NonMaxChargingSetting.SOLAR_BOOST -> ChargeSectionColoring.SOLAR_BOOST
                }
                outcome is ScheduleCompleteStatus -> if (SolarMode.isSolarValue(fenraNia.optionalSettings?.solarMode)) ChargeSectionColoring.GREYED else ChargeSectionColoring.NORMAL
                else -> ChargeSectionColoring.NORMAL
            }
            // Only a fixed rule or a Charging outcome changes the brush. Everything else uses
            // NORMAL.
            val batteryTextBrush = when {
                outcome is CalroLorFixed -> BatteryTextBrush.MAX
                outcome is Charging -> when (nonMaxChargingSetting) {
                    NonMaxChargingSetting.NOT_SOLAR -> BatteryTextBrush.NORMAL
                    NonMaxChargingSetting.SOLAR_MAX -> BatteryTextBrush.SOLAR_MAX
                    NonMaxChargingSetting.SOLAR_BOOST -> BatteryTextBrush.SOLAR_BOOST
                }
                else -> BatteryTextBrush.NORMAL
            }
            // The approve button exists only for an active session, and shows BUSY while
            // updateChargeSession is running.
            val approvePlug = if (isActiveSessionState) {
                if (busy == ActivitySubcomponentImpl.BUSY) RemovableButtonState.BUSY else RemovableButtonState.PRESENT
            } else {
                RemovableButtonState.ABSENT
            }
            ChargingUIState(
                greyOutAndDisable = shouldDisable,
                batteryText = batteryText,
                batteryPercentage = batteryPercentage,
                targetPercentage = targetPercentage,
                rangeText = rangeText,
                energyText = energyText,
                horseshoeNotPurpleMesh = providesBatterySoc,
                chargeSectionColoring = chargeSectionColoring,
                batteryTextBrush = batteryTextBrush,
                approvePlugInButtonState = approvePlug,
                currentChargeSectionTitle = currentChargeSectionTitle,
                currentChargingEnergy = chargeStatus.power?.watt?.let { decimalFormat.format(it.toInt() / 1000.0) },
                chargingState = outcome
            )
        }
    }

    /**
     * Only asks the repository to refresh. Nothing is returned here.
     */
    suspend fun refresh() {
        chargeSessionRepo.refreshChargeSession()
    }

    /**
     * busyState must exist before observeChargingState puts it in the combine array. IDLE keeps
     * the button in the PRESENT state until an update starts.
     */
    init {
        this.busyState = MutableStateFlow(IdleState.IDLE)
    }
}
