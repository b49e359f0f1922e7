/*
 * Builds the routines screen state by combining the overlay message, a pending-toggle marker, the
 * stored charge rules, the car and the preconditioning scenario into one list of routine tiles.
 * The init block wires that combined flow into state and, separately, asks the rule store to
 * refresh. Toggling a routine flips the enabled flag on the most recently cached rules and writes
 * the changed rule back. While the write runs, the toggle state marks that tile's switch as
 * loading and ignores further toggles. Selecting or clearing a routine emits a navigation page
 * state.
 */
package app.routines

import androidx.lifecycle.viewModelScope
import app.car.scenario.CarScenarioProvider as ObserveChargeScenario
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.MessageResource
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge3.ChargeSessionRepository2
import app.calrolor.CalroLorDao
import app.navigation.GotoEditRoutineScreen
import app.time.TimeOfDayFormatter
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.util.time.DayOfWeek
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import kotlin.math.roundToInt
import javax.inject.Inject

class RoutinesViewModel @Inject constructor(
        reporter: ErrorReporter2,
        val calroLorRepository: CalroLorDao,
        val chargeSessionRepository: ChargeSessionRepository2,
        val observePreconScenario: ObserveChargeScenario,
        val carRepository: CarRepository,
        private val timeFormatter: TimeOfDayFormatter
) : BaseViewModel(reporter) {

    /**
     * Reassigned on every combined emission and read by toggleRoutine, so toggleRoutine needs at
     * least one emission first; otherwise reading this lateinit property throws.
     */
    lateinit var chargeRulesCopy: List<CalroLorDB>

    override val screenName = "Routines"

    /**
     * Starts as a flow holding Loading and is replaced inside the first launched coroutine with
     * the combined flow.
     */
    var state: StateFlow<ScreenState> = MutableStateFlow(Loading)

    /**
     * Idle, or ToggleLoading carrying the rule id and the target value while that rule's write is
     * in flight.
     */
    private val uiState = MutableStateFlow<ToggleState>(Idle)

    init {
        viewModelScope.launch {
            // combine emits only after each of the five sources has emitted once, then again
            // whenever any of them changes. stateIn keeps the upstream active for 5000 ms after
            // the last subscriber leaves.
            state = combine(
                    mutableOverlayState,
                    uiState,
                    calroLorRepository.observeRules(),
                    carRepository.observeCarManagement(),
                    observePreconScenario.observeScenario()
            ) { notify, uiState, chargeRules, car, preconScenario ->
                chargeRulesCopy = chargeRules
                // Inside this lambda, uiState is the combined value, which shadows the field of
                // the same name.
                val routines = chargeRules.map { rule ->
                    RoutineTileItem(
                            id = rule.id,
                            title = rule.name ?: "--",
                            chargePercentageForIndicator = resolveIndicatorPercent(rule, car),
                            chargePercentageForText = TextResource(
                                    R.string.charge_rule_percentage_indicator_desc_api,
                                    rule.targetPercent.roundToInt()
                            ),
                            chargePercentageAndTime = buildTargetDescription(rule, car.model.providesBatterySoc),
                            chargeDaysOfWeek = rule.repeatDow,
                            preconDuration = buildPreconditioningText(rule),
                            preconTemperature = PreconScenarioText.scenarioText(preconScenario, rule),
                            switchState = when (uiState) {
                                is ToggleLoading -> when {
                                    // Only the tile whose id matches the pending toggle shows a
                                    // loading switch; every other tile shows its stored enabled
                                    // flag.
                                    uiState.id != rule.id -> {
                                        if (rule.enabled) SwitchState.ON else SwitchState.OFF
                                    }

                                    // on is the value being written, so a rule being switched on
                                    // shows LOADING_ON.
                                    uiState.on -> SwitchState.LOADING_ON
                                    else -> SwitchState.LOADING_OFF
                                }

                                else -> {
                                    if (rule.enabled) SwitchState.ON else SwitchState.OFF
                                }
                            }
                    )
                }
                // The empty state and the add button are never shown together. An empty rule list
                // also yields null tiles rather than an empty list.
                RoutinesLoaded(
                        showEmptyState = chargeRules.isEmpty(),
                        showAddRoutineBtn = chargeRules.isNotEmpty(),
                        routineTileItems = if (routines.isEmpty()) null else routines,
                        notify = notify
                )
            }.stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    initialValue = Loading
            )
        }
        // The refresh runs in its own coroutine, so it does not wait on the collection set up
        // above.
        viewModelScope.launch {
            calroLorRepository.refreshRules()
        }
    }

    /**
     * This value drives the tile's indicator. For example, a targetPercent of 80 gives 0.8, and a
     * car without battery SoC gets null.
     */
    private fun resolveIndicatorPercent(rule: CalroLorDB, car: Car): Float? {
        return when (car.model.providesBatterySoc) {
            true -> rule.targetPercent.div(100)
            false -> null
        }
    }

    private fun buildTargetDescription(
            rule: CalroLorDB,
            providesBatterySoc: Boolean
    ): TextResource {
        // Both variants take the rounded percent and the target time formatted by
        // formatSecondOfDay. Only the string resource differs with battery SoC support.
        val resInt = when (providesBatterySoc) {
            true -> R.string.charge_rule_target_desc
            false -> R.string.charge_rule_target_desc_no_car_api
        }

        return TextResource(
                resInt,
                rule.targetPercent.roundToInt(),
                timeFormatter.formatSecondOfDay(rule.targetTime)
        )
    }

    private fun buildPreconditioningText(rule: CalroLorDB): TextResource? {
        return when (rule.preconditioningEnabled) {
            true -> TextResource(R.string.routines_preconditioning, formatPreconditionLength(rule))
            false -> null
        }
    }

    /**
     * A null length is shown as "30", and 45 is shown as "45".
     */
    private fun formatPreconditionLength(rule: CalroLorDB): String {
        return rule.preconditionLengthMins?.toString() ?: "30"
    }

    /**
     * Emits a navigation to the edit screen with no routine id. selectRoutine passes the chosen id
     * instead.
     */
    fun clearSelection() {
        mutablePageState.value = GotoEditRoutineScreen(null)
    }

    fun selectRoutine(routineId: String) {
        mutablePageState.value = GotoEditRoutineScreen(routineId)
    }

    fun toggleRoutine(id: String) {
        // Drops the call while any toggle is pending, so only one rule write is in flight at a
        // time.
        if (uiState.value !is Idle) return

        // The !! throws if the id is absent from the cached rules.
        val rule = chargeRulesCopy.firstOrNull { id == it.id }!!
        val updated = !rule.enabled
        val updatedCalroLor = rule.copy(enabled = updated)

        viewModelScope.launch {
            // Set before the write so the tile switches to a loading state at once.
            uiState.value = ToggleLoading(updated, updatedCalroLor.id)
            val result = calroLorRepository.insertRuleDto(updatedCalroLor.toDTO())

            when (result) {
                is Success -> {
                    // After a successful write, the next-session info is cleared and sessions are
                    // refreshed so the schedule reflects the changed routine.
                    calroLorRepository.clearNextSessionInfo()
                    // NOTE: This is added to refresh the schedule when the user updates a routine.
                    chargeSessionRepository.refreshSessions()
                    uiState.value = Idle
                }

                is ExceptionState -> {
                    // A failed write shows a generic error overlay. Every branch returns to Idle,
                    // so later toggles are accepted again.
                    mutableOverlayState.value = ErrorMessage(R.string.unspecified_error)
                    uiState.value = Idle
                }

                else -> uiState.value = Idle
            }
        }
    }

    override fun createPageState() = state

    companion object {
        private const val MAX_DAYS_SHOWN = 20

        private const val BULLET = "•"
    }

    /**
     * Tracks whether a routine switch write is pending.
     */
    sealed class ToggleState

    object Idle : ToggleState()

    class ToggleLoading(val on: Boolean, val id: String) : ToggleState()

    sealed class ScreenState
    object Loading : ScreenState()
    /**
     * notify carries the current overlay message into the loaded state.
     */
    data class RoutinesLoaded(
            val showEmptyState: Boolean,
            val showAddRoutineBtn: Boolean,
            val routineTileItems: List<RoutineTileItem>?,
            val notify: MessageResource
    ) : ScreenState()

    /**
     * The display data for one routine tile. chargePercentageForIndicator is a 0–1 fraction, or
     * null when the car gives no SoC.
     */
    data class RoutineTileItem(
            val id: String,
            val title: String,
            val chargePercentageForIndicator: Float?,
            val chargePercentageForText: TextResource,
            val chargePercentageAndTime: TextResource,
            val chargeDaysOfWeek: List<DayOfWeek>,
            val preconDuration: TextResource?,
            val preconTemperature: TextResource?,
            val switchState: SwitchState
    )
}
