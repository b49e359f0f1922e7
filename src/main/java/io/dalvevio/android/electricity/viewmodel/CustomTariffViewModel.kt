/*
 * Backs a screen for entering a user-defined electricity tariff: it loads any saved tariff, turns
 * it into editable text state, gates edits, and submits the result, mapping server validation
 * errors back into prompts. Initialization reads the user's currency and country once, builds a
 * price formatter for that country, and only then loads the tariff, so the lateinit fields set
 * there must be ready before anything formats or parses prices. All screen data lives in one
 * StateFlow that holds Initial until a load succeeds and a Loaded snapshot afterwards, and every
 * change replaces that snapshot with a copy. Saving moves the save button to BUSY, and edits
 * routed through updateState are ignored until the save resolves.
 */
package io.dalvevio.android.electricity.viewmodel

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.NetworkViewModel
import app.charge.state.CurrencyUnit
import app.charge.state.ErrorResult
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.SuccessState
import app.charge.state.TextResource
import app.charge.state.isRemoteErrorCode1000
import app.charge.state.isRemoteErrorCode1000Result
import app.currency.ObserveUsersCurrencyUnit
import kotlinx.coroutines.flow.first
import app.util.map.formatCurrency
import app.ui.LocaleNumberParser
import io.dalvevio.android.R
import io.dalvevio.android.address.model.Country
import io.dalvevio.android.common.domain.RemoteDataException
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.ThreeWayState
import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import io.dalvevio.android.electricity.model.CustomTariffResponseDTO
import io.dalvevio.android.electricity.model.Timeslot
import io.dalvevio.android.electricity.model.UserDefinedDailyTariff
import io.dalvevio.android.electricity.model.UserDefinedDailyTimeSlot
import io.dalvevio.android.util.network.ErrorResult as NetworkErrorState
import io.dalvevio.android.util.time.DayOfWeek
import json.JsonParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import app.tariffs.toPounds
import io.dalvevio.android.electricity.model.TariffInfoContainerDTO
import timber.log.Timber
import app.country.ObserveUsersCountry
import logging.ErrorReporter
import app.support.isValidDecimal
import app.support.reportScreenFailure
import app.electricity.tariff2.CustomTariffSubmitter
import app.electricity.tariff2.PriceFormatter
import app.electricity.tariff2.TariffInfoByCountry
import java.text.DecimalFormat
import java.util.TimeZone
import javax.inject.Inject

/**
 * timeZoneList is not filtered here; it is passed unchanged into every Loaded as timeZoneOptions.
 * decimalInputConverter is public and parses the text prices both for button checks and for the
 * request body.
 */
class CustomTariffViewModel @Inject constructor(
    private val observeUsersCurrencyUnit: ObserveUsersCurrencyUnit,
    private val saveCustomTariffAndSyncToBackend: CustomTariffSubmitter,
    private val getTariffDetailsAndConvertPriceIfNeeded: TariffInfoByCountry,
    private val getDecimalFormatForPriceDisplay: PriceFormatter,
    private val observeUsersCountry: ObserveUsersCountry,
    val decimalInputConverter: LocaleNumberParser,
    private val jsonParser: JsonParser,
    private val reporter: ErrorReporter,
    private val timeZoneList: List<String>
) : NetworkViewModel() {

    /**
     * Used both to format server prices into text and as the argument to isValidDecimal when
     * gating typed prices, so input checks follow the same country-specific format that produced
     * the displayed values.
     */
    private lateinit var decimalFormat: DecimalFormat

    /**
     * Assigned only inside the init coroutine; reading it earlier throws
     * UninitializedPropertyAccessException, as with the other lateinit fields here.
     */
    lateinit var currencyUnit: CurrencyUnit

    private lateinit var country: Country

    private val viewState = MutableStateFlow<TariffState>(Initial)

    /**
     * Read-only view of viewState; the UI observes this while only this class writes to the
     * mutable flow.
     */
    val state: StateFlow<TariffState> = viewState

    /**
     * Starts false and becomes true only after a successful save; postValue is used because the
     * write happens inside a coroutine.
     */
    val saveSuccessEvent = MutableLiveData(false)

    init {

        // Set to 0 at once and again when a load starts; it is set to 8 once the load finishes,
        // whether it succeeds or fails.
        pageSize.postValue(0)

        viewModelScope.launch {
            // first() takes a single emission, so later currency or country changes do not reach
            // this instance.
            currencyUnit = observeUsersCurrencyUnit.observe().first()
            country = observeUsersCountry.observe().first()
            // Built before loadTariffInfo is called because buildLoadedState formats prices with
            // it.
            decimalFormat = getDecimalFormatForPriceDisplay.getFormatterFor(country)
            loadTariffInfo()
        }
    }

    /**
     * Collects form-wide errors from the server's 400 payload. generalErrors is a list of
     * single-purpose maps; only the first map holding INVALID_PRICE is used, and the other two
     * errors only need their key to be present.
     */
    private fun parseGeneralErrors(networkResult: CustomTariffResponseDTO): GeneralErrors {

        val invalidPriceError =
            networkResult.generalErrors.find { it.containsKey("INVALID_PRICE") }
                ?.let { invalidPriceErrorMap ->
                    val invalidPriceErrorPayload = invalidPriceErrorMap["INVALID_PRICE"] as Map<*, *>
                    // The casts assume minimumPrice is a Double and zeroAllowed a Boolean; a
                    // mismatch throws ClassCastException, which the catch in saveCustomTariff
                    // turns into a plain ENABLED state with no prompts.
                    MainPriceTooLowError(
                        (invalidPriceErrorPayload["minimumPrice"] as Double).toPounds(
                            country.showMainUnitForTariffPrices
                        ),
                        invalidPriceErrorPayload["zeroAllowed"] as Boolean
                    )
                }

        val unusedDefaultPriceError = networkResult.generalErrors.any {
            it.containsKey("UNUSED_DEFAULT_PRICE")
        }

        val emptySupplierDisplayName = networkResult.generalErrors.any {
            it.containsKey("EMPTY_SUPPLIER_DISPLAY_NAME")
        }

        return GeneralErrors(
            invalidPriceError,
            unusedDefaultPriceError,
            emptySupplierDisplayName
        )
    }

    /**
     * Converts server slots to editable TimeSlots. Day names go through DayOfWeek.valueOf, which
     * throws IllegalArgumentException for any name that is not a constant, and prices become text
     * through decimalFormat.
     */
    private fun buildMultiTariffState(tariffsList: List<UserDefinedDailyTimeSlot>): MultiTariffState {

        return MultiTariffState(tariffsList.map {
            TimeSlot(
                it.startTime,
                it.endTime,
                it.activeDays.map { day -> DayOfWeek.valueOf(day) }.toHashSet(),
                decimalFormat.format(it.price)
            )
        })
    }

    /**
     * Flattens per-slot errors into three form-level flags. Only the first entry of each error map
     * is read, and because slotPriceTooLowError is reassigned, the last INVALID_PRICE seen wins.
     * Keys other than the three handled ones are ignored.
     */
    private fun parseSlotErrors(networkResult: CustomTariffResponseDTO): SlotErrors {

        var invalidDualTariffError = false
        var slotPriceTooLowError: SlotPriceTooLowError? = null
        var overlappingTimeSlotsError = false

        networkResult.slotErrors.values.forEach { errorList ->
            errorList.forEach { errorMap ->
                errorMap.entries.iterator().next().run {
                    when (key) {
                        "INVALID_PRICE" -> {
                            (value as Map<*, *>).let {
                                slotPriceTooLowError = SlotPriceTooLowError(
                                    (it["minimumPrice"] as Double).toPounds(country.showMainUnitForTariffPrices),
                                    it["zeroAllowed"] as Boolean
                                )
                            }
                        }

                        "OVERLAPPING_TIME_SLOT" -> overlappingTimeSlotsError = true

                        "INVALID_DUAL_TARIFF" -> invalidDualTariffError = true
                    }
                }
            }
        }

        return SlotErrors(invalidDualTariffError, slotPriceTooLowError, overlappingTimeSlotsError)
    }

    private fun loadTariffInfo() {

        viewModelScope.launch {

            // Reset before the request, so a reload sets it back to 0 until the result arrives.
            pageSize.postValue(0)

            when (val tariffInfoResult = getTariffDetailsAndConvertPriceIfNeeded.getTariffInfo()) {

                is SuccessState -> {

                    // A saved tariff is shown as stored; without one the form starts from
                    // createDefaultState.
                    pageSize.postValue(8)
                    (tariffInfoResult.data as TariffInfoContainerDTO).userDefinedDailyTariff?.run {
                        viewState.value = buildLoadedState(this)
                    } ?: run {
                        viewState.value = createDefaultState()
                    }
                }

                is ErrorResult -> handleLoadError(tariffInfoResult)
            }
        }
    }

    /**
     * Chooses the tab from the stored slots: none gives SINGLE, two or more give MULTIPLE, and
     * exactly one gives DUAL only when it is active on all seven named days. For example, one slot
     * active only MONDAY to FRIDAY gives MULTIPLE.
     */
    private fun resolveTariffType(pricingSchedule: List<UserDefinedDailyTimeSlot>): TariffType {

        return if (pricingSchedule.isEmpty()) TariffType.SINGLE
        else if (pricingSchedule.size > 1) TariffType.MULTIPLE
        else if (pricingSchedule[0].activeDays.containsAll(
                listOf(
                    "MONDAY",
                    "TUESDAY",
                    "WEDNESDAY",
                    "THURSDAY",
                    "FRIDAY",
                    "SATURDAY",
                    "SUNDAY"
                )
            )
        ) TariffType.DUAL
        else TariffType.MULTIPLE
    }

    /**
     * Leaves viewState untouched, so after a failed load the state stays Initial.
     */
    private fun handleLoadError(errorResult: ErrorResult) {

        reportScreenFailure(errorResult.exception, "Custom Tariff", reporter)

        networkState.postValue(
            NetworkErrorState(1, isConnectionIssue = errorResult.isRemoteErrorCode1000())
        )

        pageSize.postValue(8)
    }

    /**
     * Reports the failure, then rebuilds the prompts. Only a RemoteDataException carrying code 400
     * with non-null details is parsed into field errors; any other failure clears all prompts. The
     * button returns to ENABLED either way so the user can retry.
     */
    private fun handleSaveError(errorResult: ExceptionState) {

        reportScreenFailure(errorResult.exception, "Custom Tariff", reporter)

        networkState.postValue(
            NetworkErrorState(2, isConnectionIssue = errorResult.isRemoteErrorCode1000Result())
        )

        var slotErrors = SlotErrors()
        var generalErrors = GeneralErrors()

        (errorResult.exception as? RemoteDataException)?.error?.run {
            if (this.code == 400 && this.details != null) {
                // Parsing errors and the casts in the two parse methods propagate to the caller's
                // catch block.
                jsonParser.fromJson(this.details, CustomTariffResponseDTO::class.java)
                    .run {
                        slotErrors = parseSlotErrors(this)
                        generalErrors = parseGeneralErrors(this)
                    }
            }
        }

        // Reads the current state, not the snapshot captured when the save began.
        viewState.value = loadedState(state).copy(
            saveButtonState = ButtonState.ENABLED,
            errorPrompts = ErrorPrompts(generalErrors, slotErrors)
        )
    }

    /**
     * Called from saveCustomTariff after it has set BUSY; it re-enables the button and keeps
     * existing errors while adding the daylight-saving flag.
     */
    private fun showDaylightSavingPrompt() {
        loadedState(state).run {
            viewState.value = copy(
                saveButtonState = ButtonState.ENABLED,
                errorPrompts = ErrorPrompts(errorPrompts.generalErrors, errorPrompts.slotErrors, true)
            )
        }
        // Uses the same code as a save failure but marks it as not a connection issue.
        networkState.postValue(
            NetworkErrorState(2, isConnectionIssue = false)
        )
    }

    /**
     * Turns a stored tariff into editable text state. The dual fields are always filled, from the
     * first slot when one exists even if the type is MULTIPLE, while the slot list is filled only
     * for MULTIPLE. Both nullable locals are assigned on every path, so the !! below never throws.
     */
    private fun buildLoadedState(userDefinedDailyTariff: UserDefinedDailyTariff): Loaded {

        val tariffType = resolveTariffType(userDefinedDailyTariff.pricingSchedule)
        val mainPrice = decimalFormat.format(userDefinedDailyTariff.defaultPrice)
        // A missing time zone becomes an empty string rather than the device default used in
        // createDefaultState.
        val timezoneFromAPI = userDefinedDailyTariff.timeZone ?: ""
        val dstSensitiveFromAPI = userDefinedDailyTariff.dstSensitive

        // The exhaustive match on true and false means a stored tariff is always ON or OFF, never
        // NOT_SET, so the daylight-saving prompt only appears for new tariffs.
        val daylightSaving = when (dstSensitiveFromAPI) {
            true -> ThreeWayState.ON
            false -> ThreeWayState.OFF
        }

        val mainPriceUnit = TextResource(
            R.string.currency_unit_per_kwh,
            currencyUnit.plural
        )

        var dualTariffState: DualTariffState? = null
        var multiTariffState: MultiTariffState? = null

        if (userDefinedDailyTariff.pricingSchedule.isEmpty()) {
            dualTariffState = DualTariffState(
                "",
                TextResource(
                    R.string.currency_unit_per_kwh,
                    currencyUnit.formatCurrency("")
                ),
                "00:00",
                "00:00"
            )
        } else {
            userDefinedDailyTariff.pricingSchedule[0].let {
                val offPeakPrice = decimalFormat.format(it.price)
                dualTariffState = DualTariffState(
                    offPeakPrice,
                    TextResource(
                        R.string.currency_unit_per_kwh,
                        currencyUnit.formatCurrency(offPeakPrice)
                    ),
                    it.startTime,
                    it.endTime
                )
            }
        }

        if (tariffType != TariffType.MULTIPLE) {
            multiTariffState = MultiTariffState()
        } else {
            multiTariffState = buildMultiTariffState(userDefinedDailyTariff.pricingSchedule)
        }

        return Loaded(
            userDefinedDailyTariff.supplierDisplayName,
            timezoneFromAPI,
            timeZoneList,
            tariffType,
            mainPrice,
            mainPriceUnit,
            currencyUnit,
            dualTariffState!!,
            multiTariffState!!,
            daylightSaving,
            ButtonState.DISABLED,
            ErrorPrompts(GeneralErrors(), SlotErrors())
        )
    }

    /**
     * SINGLE and MULTIPLE need only a numeric main price; DUAL also needs a numeric off-peak rate.
     * Slot prices in MULTIPLE are not checked here.
     */
    private fun computeButtonState(): ButtonState {
        loadedState(state).run {
            return when (tariffType) {
                TariffType.SINGLE,
                TariffType.MULTIPLE -> {
                    if (decimalInputConverter.isNumber(mainPrice)) {
                        ButtonState.ENABLED
                    } else {
                        ButtonState.DISABLED
                    }
                }

                TariffType.DUAL -> {
                    if (decimalInputConverter.isNumber(mainPrice) &&
                        decimalInputConverter.isNumber(dualTariffState.offPeakRate)
                    ) {
                        ButtonState.ENABLED
                    } else {
                        ButtonState.DISABLED
                    }
                }
            }
        }
    }

    /**
     * Edits are dropped while a save is BUSY, and the button state is then left BUSY; otherwise it
     * is recomputed from the current inputs and written back.
     */
    private fun updateState(updateAction: () -> Unit) {

        if (loadedState(viewState).saveButtonState != ButtonState.BUSY) {
            updateAction.invoke()

            // updateAction has already written its own copy into viewState, so this second write
            // computes the button from the edited values rather than the old ones.
            viewState.value = loadedState(state).copy(
                saveButtonState = computeButtonState()
            )
        }
    }

    /**
     * Used when no tariff is stored: it takes the device's default time zone and sets daylight
     * saving to NOT_SET, which makes the first save attempt show the daylight-saving prompt
     * instead of submitting.
     */
    private fun createDefaultState(): Loaded {

        return Loaded(
            "",
            TimeZone.getDefault().id,
            timeZoneList,
            TariffType.SINGLE,
            "",
            TextResource(R.string.currency_unit_per_kwh, currencyUnit.plural),
            currencyUnit,
            DualTariffState(
                "",
                TextResource(
                    R.string.currency_unit_per_kwh,
                    currencyUnit.formatCurrency("")
                ),
                "00:00",
                "00:00"
            ),
            MultiTariffState(),
            ThreeWayState.NOT_SET,
            ButtonState.DISABLED,
            ErrorPrompts(GeneralErrors(), SlotErrors())
        )
    }

    /**
     * TimeSlot is a data class, so equal slots match by value and the first equal one is returned;
     * List.indexOf gives -1 when none matches.
     */
    fun indexOfTimeSlot(timeSlot: TimeSlot): Int {
        return loadedState(state).multiTariffState.timeSlots.indexOf(timeSlot)
    }

    fun setDaylightSaving(state: ThreeWayState) {
        updateState {
            // The parameter shadows the property, so this.state is needed to reach the StateFlow.
            viewState.value = loadedState(this.state).copy(
                daylightSaving = state
            )
        }
    }

    fun setEndTime(endTime: String) {

        updateState {
            loadedState(state).run {
                viewState.value = copy(
                    dualTariffState = dualTariffState.copy(
                        endTime = endTime
                    )
                )
            }
        }
    }

    fun setName(name: String) {
        updateState {
            viewState.value = loadedState(state).copy(
                energySupplierName = name
            )
        }
    }

    /**
     * When the stored price is a valid decimal, input that is not one is dropped, so a well-formed
     * value cannot be typed into a bad one. When the stored value is already invalid, for example
     * "abc", any input is accepted so the field can recover.
     */
    fun setMainPrice(price: String) {

        if (loadedState(state).mainPrice.isValidDecimal(decimalFormat)) {
            if (!price.isValidDecimal(decimalFormat)) return
        }

        updateState {
            viewState.value = loadedState(state).copy(
                mainPrice = price
            )
        }
    }

    /**
     * Applies the same valid-decimal gate as setMainPrice to the off-peak rate.
     */
    fun setOffPeakRate(offPeakRate: String) {

        if (loadedState(state).dualTariffState.offPeakRate.isValidDecimal(decimalFormat)) {
            if (!offPeakRate.isValidDecimal(decimalFormat)) return
        }

        updateState {
            loadedState(state).run {
                viewState.value = copy(
                    dualTariffState = dualTariffState.copy(
                        offPeakRate = offPeakRate
                    )
                )
            }
        }
    }

    fun saveCustomTariff() {

        // A second tap during a save does nothing.
        if (loadedState(viewState).saveButtonState == ButtonState.BUSY) return

        viewState.value = loadedState(state).copy(
            saveButtonState = ButtonState.BUSY
        )

        // With daylight saving unset nothing is sent; the prompt resets the button to ENABLED.
        if (loadedState(state).daylightSaving == ThreeWayState.NOT_SET) {

            showDaylightSavingPrompt()

        } else {

            viewModelScope.launch {

                // The snapshot read here includes BUSY; the success branch copies it and drops the
                // BUSY value.
                loadedState(viewState).run {

                    val parsedMainPrice = decimalInputConverter.parseFloat(mainPrice)

                    val timeslots = when (tariffType) {

                        // A single-rate tariff sends no slots, only the main price.
                        TariffType.SINGLE -> ArrayList<Timeslot>()

                        // The dual off-peak slot is sent as active on every DayOfWeek constant,
                        // which matches the all-days check resolveTariffType uses when reading it
                        // back.
                        TariffType.DUAL -> arrayListOf(
                            Timeslot(
                                "",
                                decimalInputConverter.parseFloat(dualTariffState.offPeakRate),
                                dualTariffState.startTime,
                                dualTariffState.endTime,
                                ArrayList(DayOfWeek.values().map { it.name })
                            )
                        )

                        else -> ArrayList(
                            multiTariffState.timeSlots.map {
                                Timeslot(
                                    "",
                                    decimalInputConverter.parseFloat(it.price),
                                    it.startTime,
                                    it.endTime,
                                    it.days.toList().map { day -> day.name }
                                )
                            }
                        )
                    }

                    CustomTariffBodyDTO(
                        energySupplierName,
                        timeZone,
                        daylightSaving == ThreeWayState.ON,
                        parsedMainPrice,
                        timeslots
                    ).let { tariffBody ->

                        when (val saveResult = saveCustomTariffAndSyncToBackend.submitCustomTariff(
                            tariffBody, country
                        )) {

                            is Success -> {
                                // DISABLED after success, since the form now matches what was
                                // saved, and earlier errors are cleared.
                                viewState.value = copy(
                                    saveButtonState = ButtonState.DISABLED,
                                    errorPrompts = ErrorPrompts(GeneralErrors(), SlotErrors())
                                )
                                saveSuccessEvent.postValue(true)
                            }

                            is ExceptionState -> {
                                // If the error payload cannot be parsed or cast, the button is
                                // still re-enabled and prompts are cleared, so the screen never
                                // stays BUSY.
                                try {
                                    handleSaveError(saveResult)
                                } catch (e: Exception) {
                                    Timber.e(e, "handleSaveFailed")
                                    viewState.value = loadedState(state).copy(
                                        saveButtonState = ButtonState.ENABLED,
                                        errorPrompts = ErrorPrompts(GeneralErrors(), SlotErrors())
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    fun setStartTime(startTime: String) {
        updateState {
            loadedState(state).run {
                viewState.value = copy(
                    dualTariffState = dualTariffState.copy(
                        startTime = startTime
                    )
                )
            }
        }
    }

    /**
     * Any switch clears the slot list, except DUAL to MULTIPLE: the dual window then becomes one
     * all-week slot, but only when its off-peak rate is numeric. For example, DUAL with rate "12"
     * and window 00:30 to 07:30 becomes one slot 00:30 to 07:30 priced "12".
     */
    fun setTariffType(type: TariffType) {

        updateState {
            loadedState(state).run {

                val multiTariff = if (this.tariffType == TariffType.DUAL &&
                    type == TariffType.MULTIPLE
                ) {

                    val timeSlot = TimeSlot(
                        dualTariffState.startTime,
                        dualTariffState.endTime,
                        hashSetOf(
                            DayOfWeek.MONDAY,
                            DayOfWeek.TUESDAY,
                            DayOfWeek.WEDNESDAY,
                            DayOfWeek.THURSDAY,
                            DayOfWeek.FRIDAY,
                            DayOfWeek.SATURDAY,
                            DayOfWeek.SUNDAY
                        ),
                        dualTariffState.offPeakRate
                    )

                    if (decimalInputConverter.isNumber(dualTariffState.offPeakRate)) {
                        MultiTariffState(arrayListOf(timeSlot))
                    } else null

                } else {
                    null
                }

                viewState.value = copy(
                    tariffType = type,
                    multiTariffState = multiTariff ?: MultiTariffState()
                )
            }
        }
    }

    /**
     * Appends the slot and clears all error prompts.
     */
    fun addTimeSlot(timeSlot: TimeSlot) {

        loadedState(state).run {

            val modifiedList = ArrayList(multiTariffState.timeSlots)
                .also {
                    it.add(timeSlot)
                }

            viewState.value = copy(
                multiTariffState = MultiTariffState(modifiedList),
                saveButtonState = computeButtonState(),
                errorPrompts = ErrorPrompts(GeneralErrors(), SlotErrors())
            )
        }
    }

    fun removeTimeSlot(index: Int) {

        loadedState(state).run {

            val modifiedList = multiTariffState.timeSlots.toMutableList()
                .also {
                    // removeAt throws IndexOutOfBoundsException for an index outside the list.
                    it.removeAt(index)
                }

            viewState.value = copy(
                multiTariffState = MultiTariffState(modifiedList),
                saveButtonState = computeButtonState(),
                errorPrompts = ErrorPrompts(GeneralErrors(), SlotErrors())
            )
        }
    }

    fun editTimeSlot(slotToEdit: EditTariffTimeSlotViewModel.SlotToEdit) {

        loadedState(state).run {

            val modifiedList = multiTariffState.timeSlots.toMutableList().also {
                // Replaces in place at the given position; a position outside the list throws
                // IndexOutOfBoundsException.
                it[slotToEdit.position] = slotToEdit.timeSlot
            }

            viewState.value = copy(
                multiTariffState = MultiTariffState(modifiedList),
                saveButtonState = computeButtonState(),
                errorPrompts = ErrorPrompts(GeneralErrors(), SlotErrors())
            )
        }
    }

    fun setTimeZone(timeZone: String) {
        updateState {
            viewState.value = loadedState(state).copy(
                timeZone = timeZone
            )
        }
    }

    /**
     * Every caller of this helper runs after a successful load.
     */
    private fun loadedState(state: StateFlow<TariffState>) = state.asLoaded

    sealed class TariffState

    /**
     * daylightSavingNotSet is set to true only by showDaylightSavingPrompt.
     */
    data class ErrorPrompts(
        val generalErrors: GeneralErrors,
        val slotErrors: SlotErrors,
        val daylightSavingNotSet: Boolean = false
    )

    /**
     * Parcelable so a slot can be passed whole between screens; days is a set, so a day cannot
     * repeat within a slot.
     */
    @Parcelize
    data class TimeSlot(
        val startTime: String,
        val endTime: String,
        val days: HashSet<DayOfWeek>,
        val price: String
    ) : Parcelable

    /**
     * Prices and times are kept as the text the user sees; they are parsed only when saving.
     */
    data class DualTariffState(
        val offPeakRate: String,
        val offPeakUnitPerKwh: TextResource,
        val startTime: String,
        val endTime: String
    )

    /**
     * An empty list is the state for every type except MULTIPLE.
     */
    data class MultiTariffState(
        val timeSlots: List<TimeSlot> = ArrayList()
    )

    data class SlotPriceTooLowError(
        val minimumPrice: Double,
        val zeroAllowed: Boolean
    )

    data class SlotErrors(
        val invalidDualPriceError: Boolean = false,
        val slotPriceTooLowError: SlotPriceTooLowError? = null,
        val overlappingSlotsError: Boolean = false
    )

    data class MainPriceTooLowError(
        val minimumPrice: Double,
        val zeroAllowed: Boolean
    )

    data class GeneralErrors(
        val mainPriceTooLowError: MainPriceTooLowError? = null,
        val unusedDefaultPrice: Boolean = false,
        val emptySupplierName: Boolean = false
    )

    /**
     * label holds a string resource id for the tab text.
     */
    enum class TariffType(val label: Int) {
        SINGLE(R.string.custom_tariff_screen_tariff_type_single_label),
        DUAL(R.string.custom_tariff_screen_tariff_type_dual_label),
        MULTIPLE(R.string.custom_tariff_screen_tariff_type_multiple_rate)
    }

    /**
     * Held until the first successful load; failed loads leave it in place.
     */
    object Initial : TariffState()

    /**
     * The complete editable form. Every setter replaces it with a copy, so observers always
     * receive a new instance.
     */
    data class Loaded(
        val energySupplierName: String,
        val timeZone: String,
        val timeZoneOptions: List<String>,
        val tariffType: TariffType,
        val mainPrice: String,
        val mainPriceUnitPerKwh: TextResource,
        val currencyUnit: CurrencyUnit,
        val dualTariffState: DualTariffState,
        val multiTariffState: MultiTariffState,
        val daylightSaving: ThreeWayState,
        val saveButtonState: ButtonState,
        val errorPrompts: ErrorPrompts
    ) : TariffState()

    companion object
}
