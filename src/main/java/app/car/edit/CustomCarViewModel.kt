/*
 * Backs a form for creating or editing a user-defined car, with each field held in its own
 * MutableStateFlow. The screen sends edits and submits as EditEvent values through onEvent, which
 * stores them in eventState. The uiState combine picks up each event and passes it through
 * handleEvent to a validating update method or to saveCar, then resets it. So event handling and
 * button checks run as side effects of building each LoadedState. setCarDetails seeds the fields
 * after loading charge speed options, and saveCar turns the form into a CustomCarDTO, then adds or
 * updates the car and either navigates through mutablePageState or shows an error overlay.
 */
package app.car.edit

import androidx.lifecycle.viewModelScope
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.MessageResource
import app.charge.state.handleDataResult
import app.charge.state.handleValueResult
import logging.ErrorReporter
import app.navigation.GotoCarSuccessScreen
import app.navigation.GotoBackScreenEvent as NavigateBack
import app.settings.SettingsRepository
import app.support.isIntegerInRange
import app.support.isValidDecimalInRange
import app.ui.LocaleNumberParser
import app.util.map.ErrorMessageFormatter
import app.util.map.convertDistance
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CustomCarDTO
import io.dalvevio.android.car.model.DefaultMaxChargeSpeedsDTO
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * decimalFormat supplies the locale's decimal separator and the rules for validating battery
 * input, while decimalInputConverter turns the accepted text into floats when a DTO is built.
 */
class CustomCarViewModel @Inject constructor(
   private val carRepository: CarRepository,
    private val settingRepository: SettingsRepository,
    reporter: ErrorReporter,
    private val decimalFormat: DecimalFormat,
    private val decimalInputConverter: LocaleNumberParser
) :
    BaseViewModel(reporter) {


    /**
     * Starts ENABLED. saveCar moves it to BUSY and its error handlers move it back to ENABLED,
     * while updateButtonState switches between ENABLED and DISABLED except while BUSY.
     */
    private val confirmButtonState = MutableStateFlow<ButtonState>(ButtonState.ENABLED)
    /**
     * Stays empty until the refresh in setCarDetails succeeds, so until then the options list is
     * empty and the fallback charging speed is "".
     */
    private val maxChargeSpeedInfo =
        MutableStateFlow(MaxChargeSpeedInfo.empty)

    /**
     * Holds at most one pending event, with NoChangeEvent meaning nothing is pending. A StateFlow
     * keeps only its latest value, so an event sent before the previous one is handled replaces
     * it.
     */
    private val eventState = MutableStateFlow<EditEvent>(NoChangeEvent)
    /**
     * Read only by the update path, as the id passed to updateCustomCar.
     */
    private val carId = MutableStateFlow("")
    private val brand = MutableStateFlow("")
    private val brandEditableState = MutableStateFlow(true)
    private val modelName = MutableStateFlow("")
    /**
     * Holds the raw typed text, and only values that pass updateBatterySize's check reach it.
     */
    private val batterySize = MutableStateFlow("")
    private val chargingSpeedOptions = MutableStateFlow<List<String>>(listOf())
    /**
     * Empty means no speed is selected, and uiState then substitutes the default from
     * maxChargeSpeedInfo.
     */
    private val maxCharge = MutableStateFlow("")
    private val maxRange = MutableStateFlow("")
    /**
     * CREATE selects the add path in saveCar, and any other mode selects the update path.
     */
    private val screenMode = MutableStateFlow(ScreenMode.CREATE)
    /**
     * Only matters in CREATE mode, where true chooses addCustomCarAndSwitch and the SWITCH
     * journey.
     */
    private val switchingVehicle = MutableStateFlow(false)

    /**
     * The indices follow the combine argument order, not the constructor order. For example,
     * values[7] (maxRange) fills maxRange, values[5] fills maxChargingSpeedList and values[6]
     * (maxCharge) fills selectedMaxChargingSpeed, so reordering either list means remapping these
     * casts.
     */
    private val formState: Flow<UserDefinedCarDetails> = combine(
        carId,
        brand,
        brandEditableState,
        modelName,
        batterySize,
        chargingSpeedOptions,
        maxCharge,
        maxRange,
        screenMode,
        switchingVehicle
    ) { values: Array<Any> ->
        UserDefinedCarDetails(
            values[0] as String,
            values[1] as String,
            values[2] as Boolean,
            values[3] as String,
            values[4] as String,
            values[7] as String,
            values[5] as List<String>,
            values[6] as String,
            values[8] as ScreenMode,
            values[9] as Boolean
        )
    }

    /**
     * stateIn with WhileSubscribed runs this transform, and therefore all event handling, only
     * while the page state is collected. LoadingState is shown until the first combined value
     * arrives, and an event sent with no collector waits in eventState until collection resumes.
     */
    private val uiState: StateFlow<UiState> = combine(

        formState,
        maxChargeSpeedInfo,
        settingRepository.observeDistanceUnit(),
        confirmButtonState,
        overlayStateFlow,
        eventState
    )
    { values ->
        val formValues = values[0] as UserDefinedCarDetails
        val maxChargeSpeedList = values[1] as MaxChargeSpeedInfo
        val distanceUnit: DistanceUnit = values[2] as DistanceUnit
        val buttonState: ButtonState = values[3] as ButtonState
        val message = values[4] as MessageResource
        val event = values[5] as EditEvent

        // For example, maxCharge "" with a default of "11" yields "11", while a chosen "22" is
        // kept as is.
        val chargingSpeed =
            formValues.selectedMaxChargingSpeed.ifEmpty { maxChargeSpeedList.defaultMaxChargeSpeed }

        // Works on this snapshot only, and the field changes it launches arrive in a later
        // emission of the combine.
        handleEvent(buttonState, formValues, chargingSpeed, distanceUnit, event)

        // Emitting a new button state triggers another pass. StateFlow drops values equal to the
        // current one, so the passes stop once the state settles.
        updateButtonState(buttonState, formValues)

        LoadedState(
            maxChargeSpeedList.maxChargeSpeeds,
            formValues.brandName,
            formValues.brandNameEditable,
            formValues.modelName,
            formValues.batterySize,
            formValues.maxRange,
            chargingSpeed,
            distanceUnit,
            buttonState,
            message
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), LoadingState)

    /**
     * Every caller gets the same shared uiState instance.
     */
    override fun createPageState(): StateFlow<UiState> {
        return uiState
    }


    /**
     * Leaves a BUSY state alone so that an in-flight save cannot be re-enabled by a form re-check.
     */
    private fun updateButtonState(
        buttonState: ButtonState,
        formValues: UserDefinedCarDetails
    ) {
        if (buttonState == ButtonState.BUSY) {
            return
        }
        // In a locale whose separator is ",", a battery size of just "," counts as empty here.
        val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator.toString()
        // Only exact matches disable the button. For example, batterySize "0" disables it but
        // "0.5" does not, and maxRange "" disables it while "250" with brand and model filled
        // enables it.
        if (formValues.brandName.isEmpty() || formValues.modelName.isEmpty()
            || formValues.batterySize.isEmpty() || formValues.batterySize == "0"
            || formValues.batterySize == decimalSeparator
            || formValues.maxRange.isEmpty() || formValues.maxRange == "0"
            || formValues.maxRange == decimalSeparator
        ) {
            setButtonState(ButtonState.DISABLED)
        } else {
            setButtonState(ButtonState.ENABLED)
        }
    }


    /**
     * Emitting NoChangeEvent while it is already current is dropped by the StateFlow, so the
     * NoChangeEvent branch in handleEvent does not loop.
     */
    private fun clearEvent() {
        viewModelScope.launch {
            eventState.emit(NoChangeEvent)
        }
    }


    /**
     * Each speed is truncated to Int before formatting, while the default is passed to the
     * formatter unconverted.
     */
    private fun toMaxChargeSpeedInfo(dto: DefaultMaxChargeSpeedsDTO): MaxChargeSpeedInfo {
        val maxChargeSpeeds = dto.speeds.map { ErrorMessageFormatter.format(it.toInt(),
            2) }
        val defaultMaxChargeSpeed =
            ErrorMessageFormatter.format(dto.default, 2)
        return MaxChargeSpeedInfo(maxChargeSpeeds, defaultMaxChargeSpeed)
    }

    private fun buildNewCarDto(
        formValues: UserDefinedCarDetails,
        distanceUnit: DistanceUnit,
        selectedMaxChargeSpeed: String
    ): CustomCarDTO {
        // The battery and speed text is scaled by 1000, so "75.5" becomes 75500 Wh and "11"
        // becomes 11000 W, with toInt truncating any fraction. The range is stored as-is for KM
        // and otherwise passed through convertDistance. maxRange.toInt() relies on updateMaxRange
        // having admitted only integer text.
        return CustomCarDTO(
            brand = formValues.brandName,
            energyCapacityWh = decimalInputConverter.parseFloat(formValues.batterySize)
                .times(1000)
                .toInt(),
            maxDemandW = decimalInputConverter.parseFloat(selectedMaxChargeSpeed).times(1000)
                .toInt(),
            model = formValues.modelName,
            specifiedRangeKm = if (distanceUnit == DistanceUnit.KM) formValues.maxRange.toInt() else convertDistance(
                formValues.maxRange.toInt()
            )
        )
    }

    /**
     * Unlike buildNewCarDto, this reads selectedMaxChargingSpeed directly, so the default from
     * maxChargeSpeedInfo is not substituted here.
     */
    private fun buildUpdatedCarDto(
        formValues: UserDefinedCarDetails,
        distanceUnit: DistanceUnit
    ): CustomCarDTO {
        return CustomCarDTO(
            brand = formValues.brandName,
            model = formValues.modelName,
            energyCapacityWh = decimalInputConverter.parseFloat(formValues.batterySize)
                .times(1000)
                .toInt(),
            maxDemandW = decimalInputConverter.parseFloat(formValues.selectedMaxChargingSpeed)
                .times(1000)
                .toInt(),
            specifiedRangeKm = if (distanceUnit == DistanceUnit.KM) formValues.maxRange.toInt() else convertDistance(
                formValues.maxRange.toInt()
            )
        )
    }

    /**
     * The emission is launched, so the new state becomes visible only after the current combine
     * pass returns.
     */
    private fun setButtonState(state: ButtonState) {
        viewModelScope.launch {
            confirmButtonState.emit(state)
        }
    }

    /**
     * Input that fails the decimal check against CAR_BATTERY_SIZE_MAX_VALUE is dropped, and the
     * stored text keeps its last accepted value.
     */
    private fun updateBatterySize(value: String) {
        if (!value.isValidDecimalInRange(decimalFormat, maxValue = CAR_BATTERY_SIZE_MAX_VALUE)) {
            return
        }
        viewModelScope.launch {
            batterySize.emit(value)
        }
    }

    /**
     * Brand text is stored without validation, and an empty brand only disables the button.
     */
    private fun updateBrand(value: String) {
        viewModelScope.launch {
            brand.emit(value)
        }
    }

    /**
     * The speed text is not validated here and is only parsed by decimalInputConverter when a DTO
     * is built.
     */
    private fun updateMaxCharge(value: String) {
        viewModelScope.launch {
            maxCharge.emit(value)
        }
    }

    /**
     * Only integer text within CAR_MAX_RANGE_MAX_VALUE is stored, which keeps the later toInt
     * calls on maxRange parseable.
     */
    private fun updateMaxRange(value: String) {
        if (!value.isIntegerInRange(maxValue = CAR_MAX_RANGE_MAX_VALUE)) {
            return
        }
        viewModelScope.launch {
            maxRange.emit(value)
        }
    }

    private fun updateModel(value: String) {
        viewModelScope.launch {
            val newState = value
            modelName.emit(newState)
        }
    }


    /**
     * The guards below use the button state from the combine snapshot, so a submit made while the
     * form is incomplete or a save is running does nothing.
     */
    private fun saveCar(
        formValues: UserDefinedCarDetails,
        buttonState: ButtonState,
        distanceUnit: DistanceUnit,
        selectedMaxChargeSpeed: String
    ) {
        if (buttonState == ButtonState.DISABLED) {
            return
        }
        if (buttonState == ButtonState.BUSY) {
            return
        }

        // BUSY is kept on success, since the page navigates away, and is reset to ENABLED only in
        // the error handlers.
        setButtonState(ButtonState.BUSY)

        // In create mode the speed passed in is the one with the default already applied.
        if (formValues.screenMode == ScreenMode.CREATE) {
            buildNewCarDto(formValues, distanceUnit, selectedMaxChargeSpeed).let { dto ->
                viewModelScope.launch {
                    // switchingVehicle picks between adding the car and adding it while also
                    // switching to it.
                    val result = if (!formValues.switchingVehicle) {
                        carRepository.addCustomCar(dto)
                    } else {
                        carRepository.addCustomCarAndSwitch(dto)
                    }
                    // On failure the error overlay is shown, the failure is tracked under
                    // screenName and the button is re-enabled so the user can retry.
                    result.handleDataResult(
                        onError = {

                            mutableOverlayState.emit(ErrorMessage(R.string.user_defined_car_save_error))


                            reporter.trackEvent(screenName, "Fail_AddCustomCar")
                            confirmButtonState.emit(ButtonState.ENABLED)
                        },
                        onSuccess = {
                            mutablePageState.emit(
                                GotoCarSuccessScreen(
                                    if (formValues.switchingVehicle) ConfigureEVJourney.SWITCH else ConfigureEVJourney.ADD,
                                    formValues.brandName
                                )
                            )
                        }
                    )
                }
            }
        } else {
            // The update path sends the same fields keyed by carId and navigates back on success.
            buildUpdatedCarDto(formValues, distanceUnit).let { dto ->
                viewModelScope.launch {
                    carRepository.updateCustomCar(formValues.carId, dto).handleDataResult(
                        onError = {
                            mutableOverlayState.emit(ErrorMessage(R.string.user_defined_car_save_error))


                            reporter.trackEvent(screenName, "Fail_UpdateCustomCar")
                            confirmButtonState.emit(ButtonState.ENABLED)
                        },
                        onSuccess = {
                            mutablePageState.emit(NavigateBack)
                        }
                    )
                }
            }
        }
    }

    // Applies the pending event, then resets it so it is handled only once.
    private fun handleEvent(
        buttonState: ButtonState,
        formValues: UserDefinedCarDetails,
        selectedMaxChargeSpeed: String,
        distanceUnit: DistanceUnit,
        initialEvent: EditEvent
    ) {
        // Every branch ends with clearEvent, including else, which covers any EditEvent type not
        // listed here.
        when (initialEvent) {
            NoChangeEvent -> clearEvent()
            is BatterySizeChangedEvent -> {
                updateBatterySize(initialEvent.batterySize)
                clearEvent()
            }

            is BrandChangedEvent -> {
                updateBrand(initialEvent.brand)
                clearEvent()
            }

            is MaxChargingChangedEvent -> {
                updateMaxCharge(initialEvent.maxCharge)
                clearEvent()
            }

            is MaxRangeChangedEvent -> {
                updateMaxRange(initialEvent.maxRange)
                clearEvent()
            }

            is ModelChangedEvent -> {
                updateModel(initialEvent.model)
                clearEvent()
            }

            // Clearing the event stops later combine passes, such as the one triggered by the BUSY
            // emission, from saving again.
            SubmitEvent -> {
                saveCar(formValues, buttonState, distanceUnit, selectedMaxChargeSpeed)
                clearEvent()
            }

            else -> clearEvent()
        }
    }


    /**
     * The public entry point for all form input. The event is handled on the next uiState pass,
     * not inside this call.
     */
    fun onEvent(event: EditEvent) {
        viewModelScope.launch {
            eventState.emit(event)
        }
    }

    /**
     * Replaces the current overlay message, such as an error from saveCar or setCarDetails, with
     * AppTheme.
     */
    fun onDismiss() {
        viewModelScope.launch {
            mutableOverlayState.emit(AppTheme)
        }
    }

    /**
     * The form fields are emitted only after the refresh call returns in this same coroutine, so
     * the form keeps its initial empty values until then. The fields are set whether the refresh
     * succeeds or fails.
     */
    fun setCarDetails(
        carId: String,
        brandName: String,
        brandNameEditable: Boolean,
        modelName: String,
        batterySize: String,
        maxRange: String,
        maxChargingSpeed: String,
        screenMode: ScreenMode,
        switchingVehicle: Boolean
    ) {
        viewModelScope.launch {
            // The success value is cast to DefaultMaxChargeSpeedsDTO, so the refresh result is
            // expected to carry the charge speed options.
            carRepository.refreshCars().handleValueResult(
                onError = {

                    reporter.logException(it)

                    mutableOverlayState.emit(
                        ErrorMessage(R.string.unspecified_error_formal)
                    )
                },
                onSuccess = { dto ->

                    maxChargeSpeedInfo.emit(
                        toMaxChargeSpeedInfo(
                            dto as DefaultMaxChargeSpeedsDTO
                        )
                    )
                }
            )

            // The qualifier is needed because the parameters share their names with the flow
            // properties they fill.
            this@CustomCarViewModel.carId.emit(carId)
            this@CustomCarViewModel.brand.emit(brandName)
            this@CustomCarViewModel.brandEditableState.emit(brandNameEditable)
            this@CustomCarViewModel.modelName.emit(modelName)
            this@CustomCarViewModel.batterySize.emit(batterySize)
            this@CustomCarViewModel.maxRange.emit(maxRange)
            this@CustomCarViewModel.maxCharge.emit(maxChargingSpeed)
            this@CustomCarViewModel.screenMode.emit(screenMode)
            this@CustomCarViewModel.switchingVehicle.emit(switchingVehicle)
        }
    }

    /**
     * Sends the same back navigation that a successful update uses.
     */
    fun emitNavigationEvent() {
        viewModelScope.launch {
            mutablePageState.emit(NavigateBack)
        }
    }

    /**
     * Holds the speed options and the fallback speed as formatted strings ready for display.
     */
    data class MaxChargeSpeedInfo(
        val maxChargeSpeeds: List<String>,
        val defaultMaxChargeSpeed: String
    ) {

        override fun toString(): String {
            return "MaxChargeSpeedInfo(maxChargeSpeeds=$maxChargeSpeeds, defaultMaxChargeSpeed=$defaultMaxChargeSpeed)"
        }

        companion object {
            /**
             * Used before any speeds are loaded, and its empty default means no fallback is shown.
             */
            val empty = MaxChargeSpeedInfo(
                maxChargeSpeeds = emptyList(),
                defaultMaxChargeSpeed = ""
            )
        }

    }

    /**
     * An immutable snapshot of all form fields built by formState, with every numeric field still
     * held as text.
     */
    data class UserDefinedCarDetails(
        val carId: String,
        val brandName: String,
        val brandNameEditable: Boolean,
        val modelName: String,
        val batterySize: String,
        val maxRange: String,
        val maxChargingSpeedList: List<String>,
        val selectedMaxChargingSpeed: String,
        val screenMode: ScreenMode,
        val switchingVehicle: Boolean
    ) {

        /**
         * Labels switchingVehicle as isSwitchingVehicle in the output.
         */
        override fun toString(): String {
            return "UserDefinedCarDetails(carId=$carId, " +
                    "brandName=$brandName, " +
                    "brandNameEditable=$brandNameEditable, " +
                    "modelName=$modelName, " +
                    "batterySize=$batterySize, " +
                    "maxRange=$maxRange, " +
                    "maxChargingSpeedList=$maxChargingSpeedList, " +
                    "selectedMaxChargingSpeed=$selectedMaxChargingSpeed, " +
                    "screenMode=$screenMode, " +
                    "isSwitchingVehicle=$switchingVehicle)"
        }

    }

    companion object {
        /**
         * Upper bound passed to isValidDecimalInRange for battery input.
         */
        const val CAR_BATTERY_SIZE_MAX_VALUE = 1000

        /**
         * Upper bound passed to isIntegerInRange for range input.
         */
        const val CAR_MAX_RANGE_MAX_VALUE = 10000

    }

    /**
     * The screen gets either LoadingState or LoadedState.
     */
    sealed class UiState

    /**
     * hasRange carries the range text in the user's distance unit, and maxChargingSpeed is the
     * selection after the fallback is applied.
     */
    data class LoadedState(
        val chargingSpeedOptions: List<String>,
        val carBrandName: String,
        val isBrandNameEditable: Boolean,
        val carModelName: String,
        val batterySize: String,
        val hasRange: String,
        val maxChargingSpeed: String,
        val distanceUnit: DistanceUnit,
        val confirmButtonState: ButtonState,
        val notify: MessageResource
    ) : UiState() {

        /**
         * Some labels differ from the property names: isBrandNameEditable prints as
         * carBrandNameEnabled and hasRange as maxRange.
         */
        override fun toString(): String {
            return "Loaded(chargingSpeedOptions=$chargingSpeedOptions, " +
                "carBrandName=$carBrandName, " +
                "carBrandNameEnabled=$isBrandNameEditable, " +
                "carModelName=$carModelName, " +
                "batterySize=$batterySize, " +
                "maxRange=$hasRange, " +
                "maxChargingSpeed=$maxChargingSpeed, " +
                "distanceUnit=$distanceUnit, " +
                "confirmButtonState=$confirmButtonState, " +
                "notify=$notify" +
                ")"
        }

    }

    /**
     * The initial value of uiState, shown until the first combined value is produced.
     */
    object LoadingState : UiState()

    /**
     * Because this interface is not sealed, handleEvent needs an else branch for other
     * implementations.
     */
    interface EditEvent


    /**
     * Triggers saveCar with the current snapshot.
     */
    object SubmitEvent : EditEvent

    /**
     * The idle marker that clearEvent restores after each event.
     */
    object NoChangeEvent : EditEvent


    /**
     * The text is stored without validation.
     */
    data class ModelChangedEvent(val model: String) : EditEvent {

        override fun toString(): String {
            return "CarModelChanged(model=$model)"
        }
    }

    data class BrandChangedEvent(val brand: String) : EditEvent {

        override fun toString(): String {
            return "CarBrandChanged(brand=$brand)"
        }
    }

    /**
     * Carries the selected speed text, which is parsed only when a DTO is built.
     */
    data class MaxChargingChangedEvent(val maxCharge: String) : EditEvent {

        override fun toString(): String {
            return "CarMaxChargingChanged(maxCharge=$maxCharge)"
        }
    }

    /**
     * Dropped by updateMaxRange unless it is integer text within CAR_MAX_RANGE_MAX_VALUE.
     */
    data class MaxRangeChangedEvent(val maxRange: String) : EditEvent {

        override fun toString(): String {
            return "CarMaxRangeChanged(maxRange=$maxRange)"
        }
    }

    /**
     * Dropped by updateBatterySize unless it passes the decimal range check.
     */
    data class BatterySizeChangedEvent(val batterySize: String) : EditEvent {

        override fun toString(): String {
            return "CarBatterySizeChanged(batterySize=$batterySize)"
        }
    }


}
