/*
 * Builds the preconditioning screen state by combining the next-session rule, the car's scenario,
 * any in-flight switch change, the open editor and the overlay message into one StateFlow that
 * starts as PreconditioningLoading. User actions only change these local flows or call one of the
 * three updaters. New stored values reach the screen only when the repository's rule flow emits
 * again. The combine block caches the latest rule in a field, so an editor opens on the stored
 * value, or on the default before any rule has arrived.
 */
package app.routines

import androidx.lifecycle.viewModelScope
import app.calrolor.CalroLorDao
import app.car.scenario.CarScenarioProvider
import app.charge.PreconditionLengthUpdater
import app.charge.PreconditionTemperatureUpdater
import app.charge.PreconditioningUpdater
import app.charge.state.ConfirmEvent
import app.charge.state.DecreaseEvent
import app.charge.state.EditValueSectionState
import app.charge.state.ErrorMessage
import app.charge.state.IncreaseEvent
import app.charge.state.MessageText
import app.charge.state.Success
import app.charge.state.Utils
import app.charge.state.isValidInput
import app.charge.state.withDuration
import app.charge.state.withTemperature
import app.navigation.StartPairEVJourney
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.SwitchState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

/**
 * Cabin preconditioning of the next charge: on/off, duration and temperature, written through the
 * precondition updaters to the next-session rule (and a live session's target).
 */
class PreconditioningViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val calroLorRepository: CalroLorDao,
    private val observePreconScenario: CarScenarioProvider,
    private val preconditioningUpdater: PreconditioningUpdater,
    private val preconditionLengthUpdater: PreconditionLengthUpdater,
    private val preconditionTemperatureUpdater: PreconditionTemperatureUpdater,
) : BaseViewModel(reporter) {

    /**
     * Used in analytics events and as the return screen of the pairing journey.
     */
    override val screenName = "Preconditioning"

    /** A loading switch while an on/off change is in flight; null shows the rule's own value. */
    private val switching = MutableStateFlow<SwitchState?>(null)
    /**
     * Null means no editor is open.
     */
    private val editValueSection = MutableStateFlow<EditValueSectionState?>(null)
    /**
     * Written on every combine run and read only when an editor opens.
     */
    private var rule: CalroLorDB? = null

    /**
     * The block runs again whenever any of its five inputs emits. Eager sharing keeps the state
     * current even before the screen starts collecting.
     */
    val modifyNextChargePreconOnOff: StateFlow<PreconditioningScreenState> = combine(
        calroLorRepository.observeRuleList(),
        observePreconScenario.observeScenario(),
        switching,
        editValueSection,
        overlayState,
    ) { nextSession, scenario, switchState, section, message ->
        rule = nextSession.rule
        // A pending switch state wins over the rule's flag, so the switch shows loading until the
        // update returns.
        PreconditioningItem(
            items = PreconditioningState(
                durationText = CalroLorEditDefaults.durationValueText(nextSession.rule),
                temperatureText = CalroLorEditDefaults.temperatureSummary(scenario, nextSession.rule),
                enabled = switchState ?: if (nextSession.rule.preconditioningEnabled) SwitchState.ON else SwitchState.OFF,
                title = CalroLorEditDefaults.getScenarioTitle(scenario),
                summaryInfo = CalroLorEditDefaults.getScenarioInfoText(scenario),
            ),
            pairingDialog = CalroLorEditDefaults.pairingDialog(scenario),
            editValueSection = section,
            message = message,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PreconditioningLoading)

    override fun createPageState() = modifyNextChargePreconOnOff

    /** Reports the view and fetches the next session's rule again. */
    fun loadData() {
        reportScreenView()
        viewModelScope.launch { calroLorRepository.clearNextSessionInfo() }
    }

    fun setPreconditioningEnabled(enabled: Boolean) {
        // A second toggle while one is in flight is ignored.
        if (switching.value != null) return
        switching.value = if (enabled) SwitchState.LOADING_ON else SwitchState.LOADING_OFF
        viewModelScope.launch {
            // A failed update shows an error. switching is reset either way, so the switch falls
            // back to whatever the rule says.
            apply(preconditioningUpdater.applyUpdate(enabled, false))
            switching.value = null
        }
    }

    /**
     * If no rule has arrived yet, or it has no length, the editor opens at 30.
     */
    fun openDurationEditor() {
        editValueSection.value =
            CalroLorEditDefaults.durationEditState(rule?.preconditionLengthMins ?: CalroLorEditDefaults.DEFAULT_PRECON_DURATION)
    }

    /**
     * If no rule has arrived yet, or it has no temperature, the editor opens at 21.
     */
    fun openTemperatureEditor() {
        editValueSection.value =
            CalroLorEditDefaults.temperatureEditState(rule?.preconditionTemperature ?: CalroLorEditDefaults.DEFAULT_PRECON_TEMP)
    }

    fun clearEditState() {
        editValueSection.value = null
    }

    fun onCostsExplainerExpanded() = reportEvent(screenName, "ChargingCostsExpanded")

    /** The car must be paired (or reconnected) first. */
    fun showPairingInfo() {
        mutablePageState.value = StartPairEVJourney(screenName, null, null)
    }

    /**
     * Does nothing when no editor is open. The editor's type selects the step and bounds: duration
     * moves by 5 within 10–60, temperature by 1 within 16–28.
     */
    fun onEditEvent(event: Utils) {
        val section = editValueSection.value ?: return
        val duration = section.type == EditValueSectionType.DURATION
        val step = if (duration) CalroLorEditDefaults.DURATION_STEP else 1
        val min = if (duration) CalroLorEditDefaults.MIN_DURATION else CalroLorEditDefaults.MIN_TEMP
        val max = if (duration) CalroLorEditDefaults.MAX_DURATION else CalroLorEditDefaults.MAX_TEMP
        fun with(value: String) = if (duration) section.withDuration(value) else section.withTemperature(value)
        when (event) {
            is MessageText -> if (event.value.isValidInput(section)) editValueSection.value = with(event.value)
            // Clamped at the top: duration 55 becomes 60, and 60 stays 60.
            IncreaseEvent -> editValueSection.value = with(minOf(max, section.value.toInt() + step).toString())
            // Clamped at the bottom: duration 10 stays 10, and temperature 17 becomes 16.
            DecreaseEvent -> editValueSection.value = with(maxOf(min, section.value.toInt() - step).toString())
            // Saves the value the editor held when Confirm was pressed, then closes the editor
            // whether or not the update succeeded.
            ConfirmEvent -> viewModelScope.launch {
                val value = section.value.toInt()
                val updater = if (duration) preconditionLengthUpdater else preconditionTemperatureUpdater
                apply(updater.applyUpdate(value, false))
                editValueSection.value = null
            }
        }
    }

    /**
     * Any result other than Success, null included, shows the generic error; a success leaves the
     * overlay as it is.
     */
    private fun apply(result: Any?) {
        if (result !is Success) mutableOverlayState.value = ErrorMessage(R.string.unspecified_error)
    }
}
