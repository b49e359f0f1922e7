/*
 * Drives a screen for choosing the ready-by time of the next charging rule. Eight flows are
 * combined into one page state: the stored rule, the charge session, user settings, the chosen
 * hour and minute, the loading flag, a refresh trigger and the overlay. Each pass checks the
 * chosen time against the 04:00 to 11:00 window. setStartTime changes the choice, and refresh sets
 * refreshTrigger so the next pass saves the rule and, for an unfinished session, pushes the new
 * target. Results of the save and the push come back through _loading and the overlay flow.
 */
package app.home.viewmodel

import androidx.lifecycle.viewModelScope
import app.charge.state.AppTheme
import app.charge.state.MessageResource as FenraNiaLinkState
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.Outcome
import app.charge.state.Success
import app.charge.state.isNotFinishedState
import app.charge.state.toChargeState
import app.charge2.ChargeStatus
import app.charge2.ChargeTarget
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.navigation.ClearEvent
import app.settings.SettingsRepository
import app.time.TimeOfDayFormatter
import app.time.nextOccurrenceEpochMillis
import app.time.secondsToHourOfDay
import app.time.secondsToMinutePart
import app.home.viewmodel.UpdateDepartureTimeLoadedState as EmptyStateComponents
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.pricing.SettingType
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.user.model.UserSettingsDTO
import java.time.Clock
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class ChargeTimeViewModel @Inject constructor(
    private val calroLorRepository: CalroLorDao,
    private val chargeSessionRepository: ChargeSessionRepository2,
    private val settingsRepository: SettingsRepository,
    private val timeOfDayFormatter: TimeOfDayFormatter,
    reporter: ErrorReporter2
): BaseViewModel(reporter) {

    /**
     * -1 in both triggers means no time has been chosen yet; the first combine pass then seeds
     * them from the stored rule.
     */
    private val startHourTrigger = MutableStateFlow(-1)
    private val startMinuteTrigger = MutableStateFlow(-1)
    private val _loading = MutableStateFlow(false)
    /**
     * Holds BaseRepository when idle, and RefreshEvent requests a save. A StateFlow drops an
     * emission equal to its current value, so it must go back to BaseRepository before another
     * RefreshEvent can be seen.
     */
    private val refreshTrigger = MutableStateFlow<BaseRequestHandler>(BaseRepository)

    /**
     * The array overload of combineTransform hands over values by position, so each cast below
     * depends on the order of this list; reordering the sources makes a cast fail.
     */
    val startHourFlow: StateFlow<UpdateDepartureState> = combineTransform<Any?, UpdateDepartureState>(
        calroLorRepository.observeRuleList(),
        chargeSessionRepository.observeSession(),
        settingsRepository.observeSettings(),
        startHourTrigger,
        startMinuteTrigger,
        _loading,
        refreshTrigger,
        overlayState,
    ) { args: Array<Any?> ->
        val calroLorDBWithPrice = args[0] as NextSessionInfoDB
        val sessionInfo = args[1] as ChargeStatus
        val userSettingsDTO = args[2] as UserSettingsDTO
        val startHour = args[3] as Int
        val startMinute = args[4] as Int
        val loading = args[5] as Boolean
        val refreshEvent = args[6] as BaseRequestHandler
        val confirmState = args[7] as FenraNiaLinkState
        val chargeState = sessionInfo.toChargeState()
        val nextSessionRule = calroLorDBWithPrice.rule
        val targetTime  = nextSessionRule.targetTime

        val targetHour = secondsToHourOfDay(targetTime)
        val targetMinute = secondsToMinutePart(targetTime)
        val startTime = "%02d:%02d".format(Locale.getDefault(), targetHour, targetMinute)
        // Example: with both triggers at -1 and a stored time of 08:15, setStartTime(8, 15) is
        // launched and validity is checked on 08:15. The next pass sees 8 and 15 in the triggers
        // and takes the else branch.
        val isAllowed =  if (startHour < 0 && startMinute < 0) {
            setStartTime(targetHour, targetMinute)
            /* Initial load */
            checkAllowedTime(targetHour, targetMinute)
        } else {
            checkAllowedTime(startHour, startMinute)
        }
        // BUSY wins over validity, so the button stays busy while a save runs, even for an allowed
        // time.
        val enable = when {
            loading -> ButtonState.BUSY
            isAllowed -> ButtonState.ENABLED
            else -> ButtonState.DISABLED
        }

        // False when chargeSettings is null or has no MAX_PRICE entry.
        val enableMaxPriceCharge = userSettingsDTO.chargeSettings
            ?.firstOrNull { it.type == SettingType.MAX_PRICE }
            ?.enabled ?: false

        // Runs on every pass, but it only acts when refreshEvent is RefreshEvent.
        applyRule(
            refreshEvent,
            startHour,
            startMinute,
            nextSessionRule,
            chargeState,
            enableMaxPriceCharge,
            sessionInfo,
            loading
        )

        // initialHour, initialMinute and currentReadyByTime follow the stored rule, while the
        // highlight and the button state follow the chosen time.
        emit(
            EmptyStateComponents(
                initialHour = targetHour,
                initialMinute = targetMinute,
                highlightValidTimeText = isAllowed.not(),
                validTimeStart = timeOfDayFormatter.formatTimeOfDay("04:00"),
                validTimeEnd = timeOfDayFormatter.formatTimeOfDay("11:00"),
                currentReadyByTime = timeOfDayFormatter.formatTimeOfDay(startTime),
                continueButtonState = enable,
                notify = confirmState,
            )
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        EmptyStateComponents.Initial
    )

    /**
     * This starts the save path: the combine pass that sees RefreshEvent runs applyRule with the
     * chosen time.
     */
    fun refresh() {
        viewModelScope.launch {
            refreshTrigger.emit(RefreshEvent)
        }
    }

    override val screenName = "UpdateIOGTime"

    override fun createPageState() = startHourFlow

    /**
     * Hour and minute are emitted one after the other, so the combine can run once with the new
     * hour and the old minute before the minute arrives.
     */
    fun setStartTime(hour: Int, minute: Int) {
        viewModelScope.launch {
            startHourTrigger.emit(hour)
            startMinuteTrigger.emit(minute)
        }
    }

    /**
     * Overwrites the overlay value, such as an ErrorMessage left by a failed save or push, with
     * AppTheme.
     */
    fun reset() {
        viewModelScope.launch {
            mutableOverlayState.emit(AppTheme)
        }
    }

    // Allowed start times run from 04:00 up to and including 11:00.
    private fun checkAllowedTime(testHour: Int, testMinute: Int) =
        testHour >= 4 && (testHour <= 10 || (testHour == 11 && testMinute == 0))

    private suspend fun applyRule(
        request: BaseRequestHandler,
        startHour: Int,
        startMinute: Int,
        rule: CalroLorDB,
        chargeState: Outcome,
        enableMaxPriceCharge: Boolean,
        chargeStatus: ChargeStatus,
        loading: Boolean
    ) {
        when (request) {
            BaseRepository -> {}
            RefreshEvent -> {
                // The loading check keeps a later pass from saving again while a save is in
                // flight.
                if (!loading) {
                    _loading.emit(true)
                    // Resetting to BaseRepository first means the passes caused by these emissions
                    // fall into the empty branch.
                    refreshTrigger.emit(BaseRepository)
                    // Target time is stored as seconds of the day: 07:30 gives 7*3600 + 30*60 =
                    // 27000.
                    val finalRule = rule.copy(
                        targetTime = (startHour * 60 * 60) + (startMinute * 60)
                    )
                    saveRule(finalRule)
                    // saveRule and submitRule each launch their own coroutine, so the push does
                    // not wait for the local save to finish. The push happens only while the
                    // session is not finished.
                    if(chargeState.isNotFinishedState()) {
                        submitRule(
                            chargeSessionId = chargeStatus.sessionId,
                            rule = finalRule,
                            maxPriceEnabled = enableMaxPriceCharge)
                    }
                }
            }
        }
    }

    private fun saveRule(rule: CalroLorDB) {
        viewModelScope.launch {
            // On failure, the error overlay is shown and _loading is cleared so the button leaves
            // BUSY. On success, sessions and rules are refreshed, next-session info is cleared and
            // ClearEvent goes to the page state.
            when(calroLorRepository.insertRuleDto(rule.toDTO())) {
                is ExceptionState -> {
                    mutableOverlayState
                        .emit(
                            ErrorMessage(
                                errorRes = R.string.unspecified_error
                            ))
                    _loading.emit(false)
                }
                Success -> {
                    chargeSessionRepository.refreshSessions()
                    calroLorRepository.refreshRules()
                    calroLorRepository.clearNextSessionInfo()
                    mutablePageState.emit(ClearEvent)
                }
            }
        }
    }

    private fun submitRule(
        chargeSessionId: String,
        rule: CalroLorDB,
        maxPriceEnabled: Boolean
    ) {
        viewModelScope.launch {
            // The rule's seconds of the day are split back into hour and minute.
            // nextOccurrenceEpochMillis turns them into epoch milliseconds using the system clock
            // and zone. smartChargePriceMatching is always sent as false.
            val update = ChargeTarget(
                chargeSessionId = chargeSessionId,
                targetPercent = rule.targetPercent,
                targetTime = nextOccurrenceEpochMillis(secondsToHourOfDay(rule.targetTime), secondsToMinutePart(rule.targetTime), Clock.systemDefaultZone(), ZoneId.systemDefault()),
                isMaxCharge = rule.isMaxCharge,
                preconditioningEnabled = rule.preconditioningEnabled,
                preconditionLengthMins = rule.preconditionLengthMins,
                preconditionTemperature = rule.preconditionTemperature,
                maxPriceEnabled = maxPriceEnabled,
                smartChargePriceMatching = false,
            )
            // Failure is handled the same way as in saveRule. Success refreshes the same data but
            // emits no ClearEvent.
            when(chargeSessionRepository.updateChargeTarget(update)) {
                is ExceptionState -> {
                    mutableOverlayState
                        .emit(
                            ErrorMessage(
                                errorRes = R.string.unspecified_error
                            ))
                    _loading.emit(false)
                }
                Success -> {
                    chargeSessionRepository.refreshSessions()
                    calroLorRepository.refreshRules()
                    calroLorRepository.clearNextSessionInfo()
                }
            }
        }
    }
}
