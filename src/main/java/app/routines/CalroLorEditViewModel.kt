/*
 * Drives a screen that creates or edits a charging routine: its name, repeat days, target percent,
 * ready-by time and optional preconditioning. loadRule takes one snapshot of the scenario, pairing
 * status, car, distance unit and user settings, then publishes a Ready form that is either empty
 * (add mode) or filled from the stored rule. User actions replace the Ready state in uiState with
 * copies holding new values, open or close the value-editing section and the departure drawer, and
 * update a few plain fields kept beside the state. Saving validates the form, builds a DTO from
 * the form and the stored rule, and navigates back on success, while the page flow merges uiState
 * with the base class overlay.
 */
package app.routines

import androidx.lifecycle.viewModelScope
import app.car.scenario.CarScenarioProvider
import app.car.state.PairingStatusProvider
import app.car.state.estimateRangeForPercent
import app.car.state.formatIncrementEnergy
import app.charge.DepartureTimeState
import app.charge.state.*
import app.charge.state.AppTheme as NoOverlay
import app.calrolor.CalroLorDao
import logging.ErrorReporter2
import app.navigation.GotoBackScreenEvent as NavigateBack
import app.settings.SettingsRepository
import app.time.DepartureTimeUtils
import app.time.TimeOfDayFormatter
import app.time.departureCountdownText
import app.time.secondsToHourOfDay
import app.time.secondsToMinutePart
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.domain.PairingStatus
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.domain.PreconScenario
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.CalroLorDTO
import io.dalvevio.android.charge.rule.viewmodel.EditRoutineUserSelection
import io.dalvevio.android.common.domain.EditValueSectionType
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.util.time.DayOfWeek
import java.text.DecimalFormat
import java.time.Clock
import java.time.ZoneId
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import javax.inject.Inject

class CalroLorEditViewModel @Inject constructor(
    reporter: ErrorReporter2,
    val observePreconScenario: CarScenarioProvider,
    val observePairingStatus: PairingStatusProvider,
    val calroLorRepository: CalroLorDao,
    val carRepository: CarRepository,
    val settingsRepository: SettingsRepository,
    private val decimalFormat: DecimalFormat,
    val timeFormatter: TimeOfDayFormatter,
    val clock: Clock,
    val timeZoneId: ZoneId,
) : BaseViewModel(reporter) {

    /**
     * These lateinit fields are set only at the start of loadRule, so any builder or handler that
     * reads them before that coroutine has run throws UninitializedPropertyAccessException.
     */
    private lateinit var preconScenario: PreconScenario
    private lateinit var pairingStatus: PairingStatus
    private lateinit var car: Car
    private lateinit var distanceUnit: DistanceUnit
    /**
     * Copied from user settings in loadRule. When true, setDepartureTime checks the picked time
     * with DepartureTimeUtils.isTimeValid; when false, every time counts as valid.
     */
    private var chargeRulesMandatory = false
    /**
     * The stored rule being edited; null in add mode. saveRule takes id, enabled, maxPwrW,
     * isMaxCharge and preset from it, and READY_BY uses its targetTime when no time has been
     * picked yet.
     */
    private var calroLor: CalroLorDB? = null
    /**
     * Seconds since midnight, so 07:30 is 7*3600 + 30*60 = 27000. buildEditState and
     * setTargetTimeOfDay format it into the editor's timeText.
     */
    private var targetTimeSecs = 0
    /**
     * Whole percent. The loaded float is rounded, so 79.6 becomes 80. It is replaced when the
     * percentage section is confirmed.
     */
    private var targetPercent = 0
    /**
     * Hold the value that opens the duration and temperature sections. They start at the defaults,
     * loadRule overwrites them from the rule, and confirming a section overwrites them again.
     */
    private var preconDuration = CalroLorEditDefaults.DEFAULT_PRECON_DURATION
    private var preconTemperature = CalroLorEditDefaults.DEFAULT_PRECON_TEMP
    /**
     * A value of -1 means no departure time has been picked yet. Only setDepartureTime sets these
     * two fields, and READY_BY reads them to choose between the picked time, the rule's time and
     * zero.
     */
    private var targetHour = -1
    private var targetMinute = -1

    /**
     * Holds the form alone, with no overlay. Every handler copies its Ready value, and the public
     * flows read it only through routineStateFlow.
     */
    private val uiState = MutableStateFlow<CalroLorEditState>(CalroLorEditState.Loading)

    /**
     * The same flow as uiState under a second name; both names appear in the handlers and refer to
     * one object.
     */
    private val viewState get() = uiState

    // The form with the current message over it.
    private val routineStateFlow = combine(uiState, overlayState) { state, overlay ->
        if (state is CalroLorEditState.Ready) state.copy(overlay = overlay) else state
    }.stateIn(viewModelScope, SharingStarted.Eagerly, CalroLorEditState.Loading)

    /**
     * Loading and other non-Ready states pass through unchanged. An overlay set while Loading is
     * shown therefore only appears once uiState is Ready again, which is how deleteRule's failure
     * message becomes visible after the previous state is restored. Eager sharing keeps the latest
     * value even when nothing is collecting.
     */
    fun routineState(): StateFlow<CalroLorEditState> = routineStateFlow

    override fun createPageState() = routineStateFlow

    override fun resetOverlayState() {
        super.resetOverlayState()
    }

    /**
     * The value goes in as argument 0, and saveRule reads the saved target percent back from
     * exactly that argument. Only the string resource changes with the pairing status.
     */
    private fun createPercentageIndicator(value: Int): TextResource {
        return if (pairingStatus == PairingStatus.PAIRED) {
            TextResource(
                R.string.charge_rule_percentage_indicator_desc_api,
                value
            )

        } else {
            TextResource(
                R.string.charge_rule_percentage_indicator_desc_non_api,
                value
            )
        }
    }


    /**
     * Add mode starts with a blank name, no days, no percent and no time, so validateEditor flags
     * all four until the user fills them in. The preconditioning texts come from the defaults with
     * no rule passed.
     */
    private fun buildAddState() = CalroLorEditState.Ready(
        managementState = IntentServiceBase(
            titleId = R.string.charge_rule_edit_screen_title_add,
            hasSaveButton = false,
        ),
        editor = CalroLorFormState(
            name = "",
            days = emptySet(),
            percentageIndicator = null,
            timeText = null,
            percentageIndicatorDescription =
                if (pairingStatus == PairingStatus.PAIRED) {
                    TextResource(
                        R.string.home_screen_charge_target_label_with_soc,
                    )

                } else {
                    TextResource(
                        R.string.home_screen_charge_target_label_no_soc,
                    )
                },
            isNameError = false,
            isDaysError = false,
            isPercentError = false,
            isTimeError = false,
        ),
        preconditioning = CalroLorEditDefaults.pairingDialog(preconScenario),
        preconModel = PreconditioningState(
            durationText = CalroLorEditDefaults.durationValueText(null),
            temperatureText = CalroLorEditDefaults.temperatureSummary(preconScenario, null),
            enabled = SwitchState.OFF,
            title = CalroLorEditDefaults.getScenarioTitle(preconScenario),
            summaryInfo = CalroLorEditDefaults.getScenarioInfoText(preconScenario),
        ),
        saveButton = ButtonState.ENABLED,
        overlay = overlayState.value,
    )

    /**
     * Reads targetPercent and targetTimeSecs, so loadRule must set both from the rule before
     * calling this. The days set is copied out of the rule's list, which also removes duplicate
     * days.
     */
    private fun buildEditState(
        db: CalroLorDB,
    ) = CalroLorEditState.Ready(
        managementState = IntentServiceBase(
            titleId = R.string.charge_rule_edit_screen_title_edit,
            hasSaveButton = true,
        ),
        editor = CalroLorFormState(
            name = db.name.orEmpty(),
            days = db.repeatDow.toHashSet(),
            percentageIndicator = createPercentageIndicator(targetPercent),
            timeText = timeFormatter.formatSecondOfDay(targetTimeSecs),
            percentageIndicatorDescription =
                if (pairingStatus == PairingStatus.PAIRED) {
                    TextResource(
                        R.string.home_screen_charge_target_label_with_soc,
                    )

                } else {
                    TextResource(
                        R.string.home_screen_charge_target_label_no_soc,
                    )
                },
            isNameError = false,
            isDaysError = false,
            isPercentError = false,
            isTimeError = false,
        ),
        preconditioning = CalroLorEditDefaults.pairingDialog(preconScenario),
        preconModel = PreconditioningState(
            durationText = CalroLorEditDefaults.durationValueText(db),
            temperatureText = CalroLorEditDefaults.temperatureSummary(preconScenario, db),
            enabled = if (db.preconditioningEnabled) SwitchState.ON else SwitchState.OFF,
            title = CalroLorEditDefaults.getScenarioTitle(preconScenario),
            summaryInfo = CalroLorEditDefaults.getScenarioInfoText(preconScenario),
        ),
        saveButton = ButtonState.ENABLED,
        overlay = overlayState.value,
    )

    // Returns true when the form has errors; the error flags are shown after a short delay.
    private suspend fun validateEditor(): Boolean {
        // Reads the editor once before the delay, so the flags reflect the form as it was when
        // save was pressed.
        val editor = uiState.requireReady().editor
        val hasNameError = editor.name.isBlank()
        val hasDaysError = editor.days.isEmpty()
        val hasPercentError = editor.percentageIndicator == null
        val hasTimeError = editor.timeText == null
        if (!hasNameError && !hasDaysError && !hasPercentError && !hasTimeError) return false
        // Returns false at once when the form is valid, so saving goes ahead without waiting. Only
        // the failing path pauses before the flags appear.
        delay(300)
        uiState.update {
            // Inside update the state is read again after the delay. Any edits made during the 300
            // ms are kept and only the four error flags change, with the save button left enabled.
            val current = viewState.requireReady()
            current.copy(
                editor = current.editor.copy(
                    isNameError = hasNameError,
                    isDaysError = hasDaysError,
                    isPercentError = hasPercentError,
                    isTimeError = hasTimeError,
                ),
                saveButton = ButtonState.ENABLED
            )
        }
        return true
    }

    /**
     * Handles the percentage section, which onEditValueSectionEvent routes here for any type other
     * than duration or temperature. Typing, increasing and decreasing only replace the section
     * with a recomputed one using the car model and distance unit. Confirming is the only event
     * that changes the form.
     */
    private fun handleDistanceEvent(event: Utils, section: EditValueSectionState) {
        when (event) {
            is MessageText -> uiState.value = uiState.requireReady().copy(
                editValueSection = section.withRangeInput(
                    event.value,
                    car.model,
                    distanceUnit,
                    decimalFormat
                )
            )

            is IncreaseEvent -> uiState.value = uiState.requireReady().copy(
                editValueSection = section.incrementRange(
                    car.model,
                    distanceUnit,
                    decimalFormat
                )
            )

            is DecreaseEvent -> uiState.value = uiState.requireReady().copy(
                editValueSection = section.decrementRange(
                    car.model,
                    distanceUnit,
                    decimalFormat
                )
            )

            is ConfirmEvent -> {
                // Confirming stores the section's value as the new target percent, rebuilds the
                // indicator around it and closes the section by setting editValueSection to null.
                targetPercent = section.value.toInt()
                uiState.value = uiState.requireReady().copy(
                    editor = uiState.requireReady().editor.copy(
                        percentageIndicator = createPercentageIndicator(targetPercent)
                    ),
                    editValueSection = null
                )
            }
            else -> Unit
        }
    }

    /**
     * Typed text is applied only when isValidInput accepts it for this section; otherwise the
     * section stays as it was.
     */
    private fun handleDurationEvent(event: Utils, section: EditValueSectionState) {
        when (event) {
            is MessageText -> if (event.value.isValidInput(section)) {
                uiState.value = uiState.requireReady().copy(editValueSection = section.withDuration(event.value))
            }
            is IncreaseEvent -> {
                // Each press adds DURATION_STEP but never goes past MAX_DURATION. Below, a press
                // subtracts the step but never goes below MIN_DURATION, so repeated presses stop
                // at the limits.
                val newValue = minOf(
                    CalroLorEditDefaults.MAX_DURATION,
                    section.value.toInt() + CalroLorEditDefaults.DURATION_STEP
                )
                uiState.value = uiState.requireReady().copy(editValueSection = section.withDuration(newValue.toString()))
            }
            is DecreaseEvent -> {
                val newValue = maxOf(
                    CalroLorEditDefaults.MIN_DURATION,
                    section.value.toInt() - CalroLorEditDefaults.DURATION_STEP
                )
                uiState.value = uiState.requireReady().copy(editValueSection = section.withDuration(newValue.toString()))
            }
            is ConfirmEvent -> {
                // Confirming updates preconDuration, which reopens the section at this value, and
                // the shown duration text. saveRule reads the minutes back from argument 0 of that
                // text.
                preconDuration = section.value.toInt()
                uiState.value = uiState.requireReady().copy(
                    preconModel = uiState.requireReady().preconModel.copy(
                        durationText = TextResource(
                            R.string.preconditioning_screen_duration_value,
                            section.value.toInt()
                        )
                    ),
                    editValueSection = null
                )
            }
            else -> Unit
        }
    }

    /**
     * Works the same way as the duration handler, but steps by 1 and clamps between MIN_TEMP and
     * MAX_TEMP. For example, a value already at MAX_TEMP stays there when increased.
     */
    private fun handleTemperatureEvent(event: Utils, section: EditValueSectionState) {
        when (event) {
            is MessageText -> if (event.value.isValidInput(section)) {
                uiState.value = uiState.requireReady().copy(editValueSection = section.withTemperature(event.value))
            }
            is IncreaseEvent -> {
                val newValue = minOf(CalroLorEditDefaults.MAX_TEMP, section.value.toInt() + 1)
                uiState.value = uiState.requireReady().copy(editValueSection = section.withTemperature(newValue.toString()))
            }
            is DecreaseEvent -> {
                val newValue = maxOf(CalroLorEditDefaults.MIN_TEMP, section.value.toInt() - 1)
                uiState.value = uiState.requireReady().copy(editValueSection = section.withTemperature(newValue.toString()))
            }
            is ConfirmEvent -> {
                // The temperature text's argument 0 is what saveRule stores as the precondition
                // temperature, so this text must carry the plain number.
                preconTemperature = section.value.toInt()
                uiState.value = uiState.requireReady().copy(
                    preconModel = uiState.requireReady().preconModel.copy(
                        temperatureText = TextResource(
                            R.string.preconditioning_screen_temperature,
                            section.value.toInt()
                        )
                    ),
                    editValueSection = null
                )
            }
            else -> Unit
        }
    }

    /**
     * Blocks form edits only while a save is running, that is while the button is BUSY. A DISABLED
     * button does not block them.
     */
    private fun runIfNotBusy(function: () -> Unit) {
        if (uiState.requireReady().saveButton != ButtonState.BUSY)
            function()
    }

    private fun saveRule() {

        // Runs only when the button is ENABLED, so a second press while BUSY starts no second
        // save.
        if (uiState.requireReady().saveButton != ButtonState.ENABLED)
            return

        viewModelScope.launch {
            // The button is set to BUSY only after validation passes. A form with errors therefore
            // never locks the other edits.
            if (validateEditor()) return@launch
            uiState.value = viewState.requireReady().copy(saveButton = ButtonState.BUSY)
            val editState = uiState.requireReady()
            // In add mode calroLor is null, so the DTO gets an empty id, enabled true, isMaxCharge
            // false and null power and preset. The !! on the percent and time are reached only
            // after validateEditor has returned false, and it returns true whenever either is
            // null. The percent comes back from argument 0 of the indicator, so 80 becomes "80"
            // and then 80.0f. Temperature and length become null when their text has no arguments.
            val dto = CalroLorDTO(
                id = calroLor?.id ?: "",
                name = editState.editor.name,
                enabled = calroLor?.enabled ?: true,
                maxPwrW = calroLor?.maxPwrW,
                isMaxCharge = calroLor?.isMaxCharge ?: false,
                targetPercent = editState.editor.percentageIndicator!!.args[0].toString()
                    .toFloat(),
                targetTime = timeFormatter.parseTime(editState.editor.timeText!!)
                    .toSecondOfDay(),
                repeatDow = editState.editor.days.toMutableList(),
                preconditioningEnabled = editState.preconModel.enabled == SwitchState.ON,
                preconditionTemperature = editState.preconModel.temperatureText?.args?.getOrNull(0)
                    ?.toString()?.toInt(),
                preconditionLengthMins = editState.preconModel.durationText?.args?.getOrNull(0)
                    ?.toString()?.toInt(),
                preset = calroLor?.preset?.value
            )
            // The result is checked only for being Success. Any other result shows the save error
            // and enables the button again, so the user can retry with the form unchanged.
            val result = calroLorRepository.insertRuleDto(dto)
            if (result !is Success) {
                mutableOverlayState.value = ErrorMessage(R.string.charge_rule_edit_error_save_failed)
                uiState.value = uiState.requireReady().copy(
                    saveButton = ButtonState.ENABLED
                )
            } else {
                // Only after a successful insert are the rules refreshed and the next-session info
                // cleared, before the screen navigates back.
                calroLorRepository.refreshRules()
                calroLorRepository.clearNextSessionInfo()
                mutablePageState.value = NavigateBack
            }
        }
    }


    /**
     * Each source is read with first(), so this takes a single snapshot. Later changes to the
     * scenario, pairing, car or settings do not update a screen that is already open.
     */
    fun loadRule(id: String?) {
        viewModelScope.launch {
            preconScenario = observePreconScenario.observeScenario().first()
            pairingStatus = observePairingStatus.observePairingStatus().first()
            car = carRepository.observeCarManagement().first()
            distanceUnit = settingsRepository.observeDistanceUnit().first()
            chargeRulesMandatory =
                settingsRepository.observeUserSettings().first().chargeRulesAreMandatory

            // A null id means add mode. calroLor stays null and the defaults for duration,
            // temperature and target are kept.
            if (id == null) {
                uiState.value = buildAddState()
                return@launch
            }
            // The duration, temperature, time and percent fields are set before buildEditState,
            // which reads them. A missing duration or temperature falls back to the default.
            val db = calroLorRepository.observeRuleById(id).first()
            preconDuration =
                db.preconditionLengthMins ?: CalroLorEditDefaults.DEFAULT_PRECON_DURATION
            preconTemperature =
                db.preconditionTemperature
                    ?: CalroLorEditDefaults.DEFAULT_PRECON_TEMP
            targetTimeSecs = db.targetTime
            targetPercent = db.targetPercent.roundToInt()
            uiState.value = buildEditState(db)
            // calroLor is assigned after the Ready state is published. Code that runs between
            // the two sees a Ready edit screen while calroLor is still null.
            calroLor = db
        }
    }

    /**
     * Closes both the departure drawer and the value section at once. Nothing happens while the
     * state is not Ready.
     */
    fun dismissResult() {
        if (uiState.value is CalroLorEditState.Ready) {
            uiState.value = uiState.requireReady().copy(
                departureTime = null,
                editValueSection = null
            )
        }
    }

    /**
     * The picked hour and minute are stored even when the drawer is closed. Because the update
     * goes through departureTime?.copy, the drawer stays closed if it was null. The countdown
     * takes seconds of day, so 7:30 gives 27000.
     */
    fun setDepartureTime(hour: Int, minute: Int) {
        targetHour = hour
        targetMinute = minute
        val state = uiState.requireReady()
        val validTime =
            if (chargeRulesMandatory) DepartureTimeUtils.isTimeValid(hour, minute) else true
        uiState.value = state.copy(
            departureTime = state.departureTime?.copy(
                timeUntilDepartureString = departureCountdownText(
                    hour * 60 * 60 + minute * 60,
                    clock,
                    timeZoneId
                ),
                highlightValidTimeText = !validTime,
                buttonState =
                    if (!validTime) ButtonState.DISABLED else ButtonState.ENABLED
            )
        )
    }

    /**
     * Unlike the form edits, this does not check for a running save.
     */
    fun deleteRule() {
        // The screen shows Loading while the request runs. calroLor!! means this is only reached
        // in edit mode after loadRule.
        val previousState = uiState.value
        // The state replaced here is saved first, so a failed delete can put the form back as it
        // was before showing the error overlay.
        uiState.value = CalroLorEditState.Loading
        viewModelScope.launch {
            val result = calroLorRepository.deleteRule(calroLor!!)
            if (result !is Success) {
                uiState.value = previousState
                mutableOverlayState.value = ErrorMessage(R.string.charge_rule_edit_error_delete_failed)
            } else {
                calroLorRepository.clearNextSessionInfo()
                mutablePageState.value = NavigateBack
            }
        }
    }

    /**
     * For example, 7 and 30 give 27000 seconds. The editor's time text is set, which clears the
     * condition behind the time error, and the departure drawer closes. targetHour and
     * targetMinute are left unchanged.
     */
    fun setTargetTimeOfDay(hour: Int, minute: Int) {
        targetTimeSecs = hour * 60 * 60 + minute * 60
        uiState.value = uiState.requireReady().copy(
            editor = uiState.requireReady().editor.copy(
                timeText = timeFormatter.formatSecondOfDay(targetTimeSecs)
            ),
            departureTime = null
        )
    }

    /**
     * Replacing the days also clears their error flag right away, without checking that the new
     * set is non-empty.
     */
    fun setDays(days: Set<DayOfWeek>) {
        runIfNotBusy {
            uiState.value = viewState.requireReady().copy(
                editor = viewState.requireReady().editor.copy(
                    days = days,
                    isDaysError = false
                )
            )
        }
    }

    /**
     * Does nothing when no section is open, so an event that arrives after a confirm has closed
     * the section is dropped.
     */
    fun onEditValueSectionEvent(editValueSectionEvent: Utils) {
        val section = uiState.requireReady().editValueSection
        if (section != null) {
            when (section.type) {

                EditValueSectionType.DURATION ->
                    handleDurationEvent(editValueSectionEvent, section)

                EditValueSectionType.TEMPERATURE ->
                    handleTemperatureEvent(editValueSectionEvent, section)

                else -> handleDistanceEvent(editValueSectionEvent, section)
            }
        }
    }

    /**
     * Only the switch changes here. saveRule stores true exactly when the switch is ON, whatever
     * the duration and temperature texts show.
     */
    fun setPreconditioningEnabled(enabled: Boolean) {
        runIfNotBusy {
            uiState.value = uiState.requireReady().copy(
                preconModel = uiState.requireReady().preconModel.copy(
                    enabled = if (enabled) SwitchState.ON else SwitchState.OFF
                )
            )
        }
    }

    /**
     * Setting the name clears its error flag, even when the new name is blank. validateEditor
     * raises the flag again on the next save.
     */
    fun setName(name: String) {
        runIfNotBusy {
            uiState.value = viewState.requireReady().copy(
                editor = viewState.requireReady().editor.copy(name = name, isNameError = false)
            )
        }
    }

    fun onUserSelection(userSelection: EditRoutineUserSelection) {
        runIfNotBusy {

            when (userSelection) {
                // The duration and temperature sections open at the last confirmed, loaded or
                // default value, not at whatever the shown text currently says.
                EditRoutineUserSelection.PRECON_DURATION ->

                    uiState.value = uiState.requireReady().copy(
                        editValueSection = CalroLorEditDefaults.durationEditState(preconDuration)
                    )

                EditRoutineUserSelection.PRECON_TEMPERATURE -> {
                    uiState.value = uiState.requireReady().copy(
                        editValueSection = CalroLorEditDefaults.temperatureEditState(preconTemperature)
                    )
                }

                EditRoutineUserSelection.READY_BY -> {
                    // The drawer state is built inside a coroutine, so it is published after this
                    // call returns.
                    reporter.trackEvent("DepartureTime")
                    viewModelScope.launch {
                        // In edit mode, each of hour and minute is the picked value if one exists,
                        // otherwise it is derived from the rule's stored seconds. The countdown
                        // uses the picked time only when targetHour is set.
                        calroLor?.let { rule ->
                            val departureStateProvider = DepartureTimeState(
                                hour = if (targetHour < 0) secondsToHourOfDay(rule.targetTime) else targetHour,
                                minute = if (targetMinute < 0) secondsToMinutePart(rule.targetTime) else targetMinute,
                                selectedHour = targetHour,
                                selectedMinute = targetMinute,
                                timeUntilDepartureString = departureCountdownText(
                                    if (targetHour < 0) rule.targetTime else targetHour * 60 * 60 + targetMinute * 60,
                                    clock,
                                    timeZoneId
                                ),
                                isTimeValid = DepartureTimeUtils.isTimeValid(
                                    if (targetHour < 0) secondsToHourOfDay(rule.targetTime) else targetHour,
                                    if (targetMinute < 0) secondsToMinutePart(rule.targetTime) else targetMinute
                                ),
                                chargeScheduleMandatory = chargeRulesMandatory
                            )
                            val departureTimeState = DepartureTimeUtils.toDrawerState(
                                departureState = departureStateProvider,
                                timeFormatter = timeFormatter,
                            )
                            uiState.value = uiState.requireReady().copy(departureTime = departureTimeState)
                        } ?: run {
                            // Without a stored rule, a missing pick falls back to 00:00. The time
                            // is counted as valid only once setDepartureTime has supplied an hour,
                            // since the targetHour >= 0 check fails first.
                            val departureStateProvider = DepartureTimeState(
                                hour = if (targetHour < 0) 0 else targetHour,
                                minute = if (targetMinute < 0) 0 else targetMinute,
                                selectedHour = if (targetHour < 0) 0 else targetHour,
                                selectedMinute = if (targetMinute < 0) 0 else targetMinute,
                                timeUntilDepartureString = departureCountdownText(
                                    if (targetHour < 0) 0 else targetHour * 60 * 60 + targetMinute * 60, clock, timeZoneId
                                ),
                                isTimeValid = targetHour >= 0 && DepartureTimeUtils.isTimeValid(targetHour, targetMinute),
                                chargeScheduleMandatory = chargeRulesMandatory
                            )
                            val departureTimeState = DepartureTimeUtils.toDrawerState(
                                departureState = departureStateProvider,
                                timeFormatter = timeFormatter,
                            )
                            uiState.value = uiState.requireReady().copy(departureTime = departureTimeState)
                        }
                    }
                }

                EditRoutineUserSelection.CHARGE_TO -> {
                    // Range and energy are computed from the percent shown in the section, which
                    // is the 80 or 50 default on a fresh add until a value is confirmed.
                    val shownPercent =
                        if (viewState.requireReady().editor.percentageIndicator == null) {
                            if (pairingStatus == PairingStatus.PAIRED) 80 else 50
                        } else targetPercent
                    val rangeMax = car.model.estimateRangeForPercent(
                        shownPercent.toFloat(),
                        distanceUnit
                    )
                    val energyMax = car.model.formatIncrementEnergy(
                        shownPercent.toFloat(),
                        decimalFormat
                    )
                    // The car model's battery report, not the pairing status, decides whether the
                    // section is built as paired and whether its range and energy lines are
                    // greyed.
                    val providesSoc = car.model.providesBatterySoc
                    reporter.trackEvent("ChargeTarget")
                    uiState.value = uiState.requireReady().copy(
                        editValueSection = createPercentageState(
                            isPaired = providesSoc,
                            percentage =
                                if (viewState.requireReady().editor.percentageIndicator == null) {
                                    if (pairingStatus == PairingStatus.PAIRED) {
                                        "80"
                                    } else {
                                        "50"
                                    }
                                } else {
                                    targetPercent.toString()
                                },
                            subvalue1 = if (distanceUnit == DistanceUnit.KM) {
                                TextResource(
                                    R.string.range_in_km,
                                    rangeMax
                                )

                            } else {
                                TextResource(
                                    R.string.range_in_miles,
                                    rangeMax
                                )
                            },
                            subvalue2 = TextResource(
                                R.string.energy_in_kwh,
                                energyMax
                            ),
                            pairedTitle = TextResource(
                                R.string.home_screen_charge_target_drawer_title_api,
                            ),
                            unpairedTitle = TextResource(
                                R.string.home_screen_charge_target_drawer_title_non_api,
                            ),
                            greySubvalues = !providesSoc
                        )
                    )
                }


                // Like every other selection, this goes through runIfNotBusy, and saveRule then
                // also requires the button to be ENABLED.
                EditRoutineUserSelection.SAVE ->
                    saveRule()

                else -> Unit
            }
        }
    }
}
