/*
 * Drives a prompt where the user picks a new charge target percentage for topping up. Six flows
 * (distance unit, car, prompt state, flag state, error overlay and the rule flow) are merged into
 * one page state. The first pass with no prompt builds a default prompt and reports the prompt as
 * hidden; the next pass shows it. onEvent edits the prompt through the range helpers and, on
 * confirm, applies the target, stores a preference flag and navigates back, or re-enables the
 * button and emits an error. car and distanceUnit are filled only while uiState is being
 * collected, so handlers that read them need that to have happened first.
 */
package app.home.viewmodel

import androidx.lifecycle.viewModelScope
import app.car.state.estimateRangeForPercent
import app.car.state.formatIncrementEnergy
import app.charge.TargetPercentUpdater
import app.charge.toExplainer
import app.charge.state.ConfirmEvent
import app.charge.state.DecreaseEvent
import app.charge.state.EditValueSectionState
import app.charge.state.ErrorMessage
import app.charge.state.IncreaseEvent
import app.charge.state.MessageResource
import app.charge.state.MessageText
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.Utils
import app.charge.state.createPercentageState
import app.charge.state.decrementRange
import app.charge.state.incrementRange
import app.charge.state.withRangeInput
import app.calrolor.CalroLorDao
import logging.ErrorReporter2
import app.navigation.GotoBackScreenEvent as GoBackOneClick
import app.navigation.GoBackOneThenStartPairEVJourney
import app.prefs.PreferencesRepository
import app.settings.SettingsRepository
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

class TopUpAmountPromptViewModel @Inject constructor(
    reporter: ErrorReporter2,
    calroLorRepository: CalroLorDao,
    settingsRepository: SettingsRepository,
    carRepository: CarRepository,
    private val decimalFormat: DecimalFormat,
    val preferencesRepository: PreferencesRepository,
    val modifyChargeTargetPercentage: TargetPercentUpdater,
) : BaseViewModel(reporter) {

    /**
     * FlagPending adds the car's explainer to the loaded state; resetFlag and onSettingsRequested
     * set it back to FlagIdle.
     */
    private val flagState = MutableStateFlow<TopupFlagState>(FlagIdle)
    /**
     * Assigned only inside the combine block, so reading it before the first combined emission
     * throws UninitializedPropertyAccessException.
     */
    lateinit var car: Car
    lateinit var distanceUnit: DistanceUnit

    /**
     * Null until the combine builds the default prompt; every write here triggers a new combine
     * pass, because this flow is one of the combined inputs.
     */
    private val promptState = MutableStateFlow<EditValueSectionState?>(null)

    override fun createPageState(): StateFlow<TopupUiState> = uiState

    /**
     * Both are aliases for the base class's overlay and page flows, so errorEvents feeds the
     * combine as well as receiving errors.
     */
    private val errorEvents get() = mutableOverlayState
    private val uiEvents get() = mutablePageState

    /**
     * stateIn keeps the combine running for 5000 ms after the last subscriber leaves and starts
     * from TopupHidden.
     */
    private val uiState: StateFlow<TopupUiState> = run {
        val flows = arrayOf(
            settingsRepository.observeDistanceUnit(),
            carRepository.observeCarManagement(),
            promptState,
            flagState,
            errorEvents,
            calroLorRepository.observeRuleList()
        )
        // Values arrive in the same order as the flows above
        combine(*flows) { values ->
            val activeUnit = values[0] as DistanceUnit
            val activeCar = values[1] as Car
            val activePrompt = values[2] as EditValueSectionState?
            val flagValue = values[3] as TopupFlagState
            val noti = values[4] as MessageResource
            val nextSession = values[5] as NextSessionInfoDB
            car = activeCar
            distanceUnit = activeUnit
            // toInt drops any fraction, so a target of 79.9 would show as 79.
            val latestTarget = nextSession.rule.targetPercent.toInt()
            // Writing promptState here makes the combine run again; that second pass takes the
            // else branch and shows the loaded screen.
            if (activePrompt == null) {
                promptState.value = buildPrompt(activeCar, activeUnit, decimalFormat)
                TopupHidden
            } else {
                UpdateTopupAmountScreenLoaded(
                    activePrompt,
                    TextResource(R.string.ToppingUp_ChargeTargetPrompt_FirstParagraph, latestTarget),
                    if (flagValue is FlagPending) activeCar.toExplainer() else null,
                    noti
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TopupHidden)

    }

    /**
     * Hides the explainer again by returning the flag to idle.
     */
    fun resetFlag() {
        flagState.value = FlagIdle
    }

    /**
     * Always starts at 50%, with range and energy estimated for that percentage from the car
     * model.
     */
    private fun buildPrompt(car: Car, unit: DistanceUnit, format: DecimalFormat): EditValueSectionState {
        val current = 50f
        val range = car.model.estimateRangeForPercent(current, unit)
        val energy = car.model.formatIncrementEnergy(current, format)
        return createPercentageState(
            isPaired = false,
            percentage = "50",
            subvalue1 = if (unit == DistanceUnit.KM) {
                TextResource(R.string.range_in_km, range)
            } else {
                TextResource(R.string.range_in_miles, range)
            },
            subvalue2 = TextResource(R.string.energy_in_kwh, energy),
            pairedTitle = TextResource(R.string.home_screen_charge_target_drawer_title_api),
            unpairedTitle = TextResource(R.string.ToppingUp_UpdateTargetPrompt_ChooseNewAmount),
            bottomTextParam = TextResource(R.string.ToppingUp_ChargeTargetPrompt_Footer),
        )
    }

    /**
     * Each branch dereferences promptState with !!, so events must arrive only after the prompt
     * has been built.
     */
    fun onEvent(event: Utils) {
        viewModelScope.launch {
            when (event) {
                is MessageText -> promptState.value =
                    promptState.value!!.withRangeInput(event.value, car.model, distanceUnit, decimalFormat)

                is IncreaseEvent -> promptState.value =
                    promptState.value!!.incrementRange(car.model, distanceUnit, decimalFormat)

                is DecreaseEvent -> promptState.value =
                    promptState.value!!.decrementRange(car.model, distanceUnit, decimalFormat)

                is ConfirmEvent -> {
                    // Only an ENABLED button proceeds; while the update runs the state is BUSY, so
                    // repeated taps return here without a second submission.
                    if (promptState.value!!.confirmButtonState != ButtonState.ENABLED) return@launch
                    promptState.value = promptState.value!!.copy(confirmButtonState = ButtonState.BUSY)
                    // The prompt holds its value as text; "50" becomes 50.
                    val target = promptState.value!!.value.toInt()
                    val result = modifyChargeTargetPercentage.applyUpdate(target, false)
                    if (result is Success) {
                        // The prompt flag is written only on success.
                        preferencesRepository.setFlag("shown_battery_top_up_prompt", true)
                        uiEvents.emit(GoBackOneClick)
                    } else {
                        // Re-enabling the button lets the user retry after the error message.
                        promptState.value = promptState.value!!.copy(confirmButtonState = ButtonState.ENABLED)
                        errorEvents.emit(ErrorMessage(R.string.unspecified_error_formal))
                    }
                }
            }
        }
    }

    /**
     * Marks the prompt as shown and leaves without changing the charge target.
     */
    fun onPromptShown() {
        viewModelScope.launch {
            preferencesRepository.setFlag("shown_battery_top_up_prompt", true)
            uiEvents.emit(GoBackOneClick)
        }
    }

    /**
     * Reads car, so it depends on the combine having run at least once.
     */
    fun onSettingsRequested() {
        viewModelScope.launch {
            flagState.value = FlagIdle
            uiEvents.emit(GoBackOneThenStartPairEVJourney(car.id, car.model.brand))
        }
    }

    /**
     * Moves only from idle to pending; repeated calls change nothing.
     */
    fun markPending() {
        if (flagState.value == FlagIdle) flagState.value = FlagPending
    }

    /**
     * Fixed name for this screen.
     */
    override val screenName: String
        get() = "UpdateTopUpAmountPrompt"
}
