/*
 * Drives the home screen's departure-time bottom drawer. combinedState merges the rule list,
 * charge status and user settings into a target in seconds plus the mandatory flag.
 * refreshDepartureState takes the first such value, caches it as a DepartureTimeState and
 * publishes a drawer state. setDepartureTimeAndSave then replaces only the user's pick in that
 * cached state. saveTargetTime marks the button busy, applies the update, and closes the drawer on
 * success or re-enables the button on failure. The cached state is shared by both paths, so a
 * refresh drops any pick.
 */
package app.charge

import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.isNotFinishedState
import app.charge.state.toChargeState
import app.calrolor.CalroLorDao
import app.ruleresolver.CalroLorResolver.resolve
import app.charge3.ChargeSessionRepository2
import app.time.DepartureTimeUtils.isTimeValid as isValidTime
import app.time.DepartureTimeUtils.toDrawerState
import app.home.viewmodel.HomeScreenViewModel
import app.home.viewmodel.HomeScreenViewModel.DrawAction
import app.home.viewmodel.HomeScreenViewModel.DrawNoOp
import app.home.viewmodel.HomeScreenViewModel.DrawOpSuccess
import app.home.viewmodel.HomeScreenViewModel.Failure
import app.settings.SettingsRepository
import app.time.TimeOfDayFormatter
import app.time.departureCountdownText
import app.time.secondsSinceStartOfDay
import app.time.secondsToHourOfDay
import app.time.secondsToMinutePart
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import java.time.Clock
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DepartureTimeViewModel @javax.inject.Inject constructor(
    private val calroLorRepository: CalroLorDao,
    private val timeFormatter: TimeOfDayFormatter,
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val settingsRepository: SettingsRepository,
    private val clock: Clock,
    private val timeZoneId: ZoneId,
    private val modifyChargeTargetDepartureTime: ChargeTimeUpdater,
    homeDrawerState: MutableStateFlow<HomeScreenViewModel.DrawerState>
) : HomeScreenViewModel.BottomDrawerInteractor(homeDrawerState) {

    /**
     * Placeholder until the first refresh; a pick made before then copies these zero initial
     * values and a false mandatory flag.
     */
    private var departureTimeState = DepartureTimeState(
        initialHour = 0,
        initialMinute = 0,
        currentHour = 0,
        currentMinute = 0,
        timeUntilDepartureString = TextResource(R.string.empty),
        isTimeValid = true,
        isChargeTargetMandatory = false
    )

    /**
     * Emits only once all three flows have emitted, then again whenever any of them does.
     */
    private val combinedState = combine(
        calroLorRepository.observeRuleList(),
        chargeSessionRepository.observeChargeStatus(),
        settingsRepository.observeUserSettings()
    ) { nextSessionInfo, chargeStatus, userSettings ->

        val chargeState = chargeStatus.toChargeState()
        val resolved = resolve(chargeState, nextSessionInfo, chargeStatus, null)
        // A running session keeps its own target time; otherwise the resolved rule's target applies
        val departure = if (!chargeState.isNotFinishedState()) {
            resolved.targetTime
        } else {
            // A session still running uses its own target timestamp, converted to seconds in
            // timeZoneId.
            secondsSinceStartOfDay(timeZoneId, chargeStatus.targetTime)
        }

        LinkSuccessState(departure, userSettings.chargeRulesAreMandatory)
    }

    /**
     * Suspends until combinedState first emits, uses that single value, and overwrites the cached
     * state as a side effect.
     */
    private suspend fun observeDepartureState(): DepartureTimeState {
        return combinedState
            .map { linkSuccessState ->
                val localTimeUntilDeparture = departureCountdownText(
                    departureSeconds = linkSuccessState.targetSeconds,
                    clock = clock,
                    timeZoneId = timeZoneId
                )
                val hourInitial = secondsToHourOfDay(linkSuccessState.targetSeconds)
                val minuteInitial = secondsToMinutePart(linkSuccessState.targetSeconds)

                val isValid = isValidTime(hourInitial, minuteInitial)
                // Both picks start as null, so the drawer opens with no selection and only the
                // resolved target.
                val localDepartureState = DepartureTimeState(
                    initialHour = hourInitial,
                    initialMinute = minuteInitial,
                    currentHour = null,
                    currentMinute = null,
                    timeUntilDepartureString = localTimeUntilDeparture,
                    isTimeValid = isValid,
                    isChargeTargetMandatory = linkSuccessState.chargeRulesAreMandatory
                )
                // Cached so later picks keep these initial values and the mandatory flag.
                departureTimeState = localDepartureState
                localDepartureState
            }
            .first()
    }

    /**
     * Recomputes the countdown and validity for a pick while keeping the initial hour, minute and
     * mandatory flag from the last refresh.
     */
    private fun updateDepartureTime(hour: Int, minute: Int): DepartureTimeState {
        // Uses the same seconds-of-day unit as targetSeconds, e.g. 7:30 gives 7 * 3600 + 30 * 60 =
        // 27000.
        val localTimeUntilDeparture = departureCountdownText(
            departureSeconds = hour * 3600 + minute * 60,
            clock = clock,
            timeZoneId = timeZoneId
        )
        val isValid = isValidTime(hour, minute)
        departureTimeState = departureTimeState.copy(
            currentHour = hour,
            currentMinute = minute,
            timeUntilDepartureString = localTimeUntilDeparture,
            isTimeValid = isValid
        )

        return departureTimeState
    }

    suspend fun refreshDepartureState() {
        val departureTimeInfo = observeDepartureState()
        val drawerState = departureTimeInfo.toDrawerState(timeFormatter, refreshing = true)
        // Replaces whatever drawer state was there with the freshly built departure drawer.
        setState(HomeDepartureTimeDrawerState(drawerState = drawerState))
    }

    suspend fun setDepartureTimeAndSave(hour: Int, minute: Int) {
        if (!isReady()) return
        // The cache is updated inside the lambda, so it changes together with the drawer state.
        updateState {
            val departureState = updateDepartureTime(hour, minute)
            val newDrawerState = departureState.toDrawerState(timeFormatter, refreshing = true)
            HomeDepartureTimeDrawerState(drawerState = newDrawerState)
        }
    }

    /**
     * Returns DrawNoOp without saving when the drawer isn't ready or a save is already running.
     */
    suspend fun saveTargetTime(hour: Int, minute: Int): DrawAction {
        if (!isReady()) return DrawNoOp
        // Snapshot of the drawer taken before the save. The busy update below copies from it.
        val drawer = currentState<HomeDepartureTimeDrawerState>()
        // A second tap while a save is in progress returns here instead of starting another
        // update.
        if (drawer.drawerState.buttonState == ButtonState.BUSY) return DrawNoOp

        updateState {
            val busy = ButtonState.BUSY
            drawer.copy(drawerState = drawer.drawerState.copy(buttonState = busy))
        }

        // Suspends until the update finishes; the result is handled below as Success or
        // ExceptionState.
        val resultState = modifyChargeTargetDepartureTime.applyUpdate(
            value = Pair(hour, minute),
            isSettingsModelOnly = true
        )

        when (resultState) {
            is Success -> {
                // The button is not reset here because the drawer closes.
                closeDrawer()
                return DrawOpSuccess
            }
            is ExceptionState -> {
                updateState {
                    val enabled = ButtonState.ENABLED
                    // Reads the latest state rather than the snapshot, since the drawer may have
                    // changed during the save; any other drawer is left untouched.
                    when (val latest = currentState<HomeScreenViewModel.DrawerState>()) {
                        is HomeDepartureTimeDrawerState ->
                            latest.copy(drawerState = latest.drawerState.copy(buttonState = enabled))
                        else -> latest
                    }
                }
                // The caller receives the exception state wrapped for its own handling.
                return Failure(resultState)
            }
        }
    }

    companion object

    /** The departure time (seconds since midnight) and whether a charge target is mandatory. */
    private data class LinkSuccessState(val targetSeconds: Int, val chargeRulesAreMandatory: Boolean)
}
