/*
 * Backs a price-cap settings screen: it shows the stored cap, lets the user switch it and type an
 * amount, estimates when charging is allowed under that amount, and saves the result. Stored data
 * comes in through one shared replaying flow. It is merged with the user's switch and text events
 * so that the latest value wins. Typed numeric amounts are debounced into tariff cost lookups,
 * whose results set the charging-window and error display. A confirm event combines the current
 * values into one settings update, and its outcome either shows an error overlay or closes the
 * screen.
 */
package app.electricity.tariff

import androidx.lifecycle.viewModelScope
import app.charge.TariffInfoProvider
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.MessageResource
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.toViewState
import app.util.map.formatCurrencyUnit
import app.electricity.EnergyDetailsRepository
import app.electricity.TariffRepository
import app.electricity.tariff2.PriceCapSource
import app.electricity.tariff2.PriceFormatter
import app.navigation.GotoBackScreenEvent as CloseScreenRequest
import app.navigation.NavigateBackRequest
import app.navigation.NavigateToScreen as NavigationEvent
import app.settings.SettingsRepository
import welmerel.TariffRateFormatter.Companion.formatOffPeakRate as formatPrimaryRate
import welmerel.TariffRateFormatter.Companion.formatRateRange
import welmerel.TariffRateFormatter.Companion.getOffPeakLabel
import welmerel.TariffRateFormatter.Companion.rateLabel
import app.tariffs.toPence
import app.time.TimeOfDayFormatter
import app.time.formatTimeInZone as formatDateTimeFromDate
import app.ui.LocaleNumberParser
import app.country.ObserveUsersCountry
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.pricing.SettingType
import io.dalvevio.android.charge.pricing.TimeslotDTO
import io.dalvevio.android.charge.session.model.ChargeSettingDTO
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.repo.Resource
import java.time.ZoneId
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.ErrorReporter
import javax.inject.Inject

/**
 * Builds every state flow eagerly in viewModelScope, so the stored data and cost lookups start
 * when the view model is created rather than when the screen first collects.
 */
class PriceCapViewModel @Inject constructor(
    reporter: ErrorReporter,
    private val observePriceCapData: PriceCapSource,
    private val observeTariffRelatedInfoSectionState: TariffInfoProvider,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val electricityRepository: TariffRepository,
    private val settingsRepository: SettingsRepository,
    private val observeUsersCountry: ObserveUsersCountry,
    private val decimalInputConverter: LocaleNumberParser,
    private val timeZoneId: ZoneId,
    private val timeFormatter: TimeOfDayFormatter,
    private val getDecimalFormatForPriceDisplay: PriceFormatter
): BaseViewModel(reporter) {
    /**
     * Null values and repeats of the same data are dropped, and replay = 1 lets each of the later
     * combines get the latest data at once.
     */
    private val priceCapData =
        observePriceCapData().filterNotNull()
            .distinctUntilChanged()
            .shareIn(
                viewModelScope,
                SharingStarted.Eagerly,
                replay = 1
            )

    /**
     * Reads false until the first stored data arrives.
     */
    private val capEnabled =
        priceCapData.map {
            it.priceCapEnabled
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    private val capSwitchEvents = MutableSharedFlow<Boolean>()

    // the latest of the user's switch changes and the stored setting wins
    private val capSwitchedOn =
        merge(capSwitchEvents, capEnabled)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )
    /**
     * Reads "" until stored data arrives; that empty string is not a number, so it never reaches
     * the cost lookup or a save.
     */
    private val capAmount =
        priceCapData.map {
            it.priceCapConvertedValue
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ""
        )
    private val amountInput = MutableStateFlow("")
    /**
     * Works like the switch: typed text and the stored amount are merged, and whichever emitted
     * last wins. A new stored value can therefore replace text the user has typed.
     */
    private val amountState =
        merge(amountInput, capAmount)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = ""
            )
    /**
     * Non-numeric text is dropped here rather than reset, so the last estimate and the last valid
     * amount stay in place. For example, "1.2x" produces no new lookup.
     */
    private val validAmount =
        amountState.filter { amount ->
            decimalInputConverter.isNumber(amount)
        }
    /**
     * Only data that has a tariff is costed, and flatMapLatest drops the previous lookup when new
     * stored data arrives. The amount is parsed as a float and turned into pence using that data's
     * showMainUnits flag.
     */
    private fun costForAmount(amount: String) =
        priceCapData
            .filter {
                it.electricityTariff != null
            }.flatMapLatest {
                electricityRepository
                    .tariffCostFlow(
                        it.electricityTariff!!,
                        decimalInputConverter
                            .parseFloat(amount)
                            .toPence(it.showMainUnits)
                    )
            }
    /**
     * Waits 1000 ms after the last valid amount, so typing "1", "12", "12.5" quickly sends one
     * lookup for "12.5". flatMapLatest cancels a lookup that is still running when a newer amount
     * arrives.
     */
    private val debouncedCost =
        validAmount
            .debounce(1000)
            .flatMapLatest { amount ->
                costForAmount(amount)
            }

    private val chargeLimitState =
        debouncedCost.map { chargeLimit ->
            when (chargeLimit.status) {
                Resource.Status.SUCCESS -> {
                    // When the result has times, they become newline-separated "from - to" text
                    // shown as the charging window.
                    val times = chargeLimit.data?.times
                    if (!times.isNullOrEmpty()) {
                        ChargeLimitUiState.ChargeLimitSuccess(
                            chargeLimit = TariffInfoProvider.PriceCalculationWindow(
                                calculatedUntil = chargeLimit.data!!.calculatedUntil,
                                calculatedUntilText = times.toTimeslotsText()
                            )
                        )
                    } else {
                        // A successful result with no times gives a window with no text;
                        // calculatedUntil falls back to the current time if data is null.
                        ChargeLimitUiState.ChargeLimitSuccess(
                            chargeLimit = TariffInfoProvider.PriceCalculationWindow(
                                calculatedUntil = chargeLimit.data?.calculatedUntil ?: Date(),
                                calculatedUntilText = null
                            )
                        )
                    }
                }
                // Empty means a lookup is in progress; loadingChargingTimes and the error flag
                // both depend on this choice.
                Resource.Status.LOADING -> { ChargeLimitUiState.Empty }
                Resource.Status.ERROR -> { ChargeLimitUiState.Placeholder }
            }
        }.onStart {
            // Nothing is costed before an amount is typed; the screen starts from the default's Placeholder.
            emit(ChargeLimitUiState.Placeholder)
        }

    /**
     * Turns true as soon as a valid amount arrives, before the debounce ends. It stays true
     * through LOADING and turns false on the first non-Empty result. Typing "12" therefore shows
     * loading for the whole one-second wait and the lookup.
     */
    private val loadingChargingTimes =
        merge(
            validAmount.map { true },
            chargeLimitState.map {
                it is ChargeLimitUiState.Empty
            }
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    private val saveEvents = MutableSharedFlow<Unit>()
    /**
     * Each confirm restarts the combine. combine emits only after every source has emitted once,
     * so a save waits for a valid amount and the user's country. Only the first combined value is
     * saved for each confirm.
     */
    private val saveSettings =
        saveEvents.flatMapLatest {
            combine(
                priceCapData,
                capSwitchedOn,
                validAmount,
                observeUsersCountry.observe()
            ) { data, priceCapSwitchedOn, amount, userCountry ->
                val pence = decimalInputConverter.parseDouble(amount).toPence(userCountry.showMainUnitForTariffPrices)
                val chargeSettingDTO = ChargeSettingDTO(
                    priceCapSwitchedOn,
                    pence,
                    null,
                    null,
                    SettingType.MAX_PRICE
                )
                // Replaces the whole chargeSettings list with this single MAX_PRICE entry.
                val settings = data.userSettings.copy(chargeSettings = listOf(chargeSettingDTO))
                // Wrapped into a view state whose ExceptionState or Success value is handled by
                // the collector in init.
                settingsRepository.updateSettings(settings).toViewState()
            }.take(1)
        }.shareIn(
            viewModelScope,
            SharingStarted.Eagerly
        )

    /**
     * The last event wins: BUSY on confirm, ENABLED once a save result arrives, or
     * ENABLED/DISABLED whenever the amount text changes. Editing during a save can therefore clear
     * BUSY early.
     */
    private val confirmButtonState =
        merge(
            saveEvents
                .map {
                    ButtonState.BUSY
                },
            amountState.map { amount ->
                if (!decimalInputConverter.isNumber(amount)) {
                    ButtonState.DISABLED
                } else ButtonState.ENABLED
            },
            saveSettings.map {
                ButtonState.ENABLED
            }
        ).stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ButtonState.ENABLED
        )

    /**
     * True when the energy details carry tariff info; it picks the source of uiState below.
     */
    private val hasTariff =
        tariffInfoContainerRepository
            .observeEnergyDetailsList()
            .map {
                it.tariffInfo != null
            }
            .shareIn(
                viewModelScope,
                SharingStarted.Eagerly,
                replay = 1
            )

    /**
     * The lambda receives an untyped array in the order of the sources listed, so the indexed
     * casts below must follow any reordering. No state is produced until all eight sources have
     * emitted.
     */
    private val priceCapStateFlow = combine(
        observeTariffRelatedInfoSectionState(),
        priceCapData,
        capSwitchedOn,
        amountState,
        chargeLimitState,
        confirmButtonState,
        loadingChargingTimes,
        mutableOverlayStateFlows
    ) { flows ->
        val tariffSection = flows[0] as TariffInfoProvider.TariffRelatedInfoSectionState
        val priceCapData = flows[1] as PriceCapSource.PriceCapData
        val capSwitch = flows[2] as Boolean
        val allowedCharge = flows[3] as String
        val chargeLimit = flows[4] as ChargeLimitUiState
        val buttonState = flows[5] as ButtonState
        val loadingChargeTimes = flows[6] as Boolean
        val notifyUser = flows[7] as MessageResource

        // The first tariff line shows the rate range and the second shows the single rate, both
        // formatted with the same price formatter.
        val formatter = getDecimalFormatForPriceDisplay.getFormatter()
        val costEstimateAllStr = priceCapData.tariffInfoContainerDB.formatRateRange(formatter)
        val costEstimateAll = priceCapData.tariffInfoContainerDB.formatPrimaryRate(formatter)

        // Cases give: Placeholder means an error and no window. Empty means neither while loading.
        // Success with text means a window and no error. Success without text means an error.
        val showChargeLimit = chargeLimit is ChargeLimitUiState.ChargeLimitSuccess &&
            !chargeLimit.chargeLimit.calculatedUntilText.isNullOrEmpty()
        val showErrorUi = when (chargeLimit) {
            ChargeLimitUiState.Placeholder -> {
                true
            }
            ChargeLimitUiState.Empty -> {
                false
            }
            is ChargeLimitUiState.ChargeLimitSuccess -> {
                chargeLimit.chargeLimit.calculatedUntilText.isNullOrEmpty()
            }
        }

        PriceCapState(
            isTariffPresent = tariffSection.isTariffPresent,
            priceCapSwitchedOn = capSwitch,
            priceCapAmount = allowedCharge,
            priceCapAllowsSomeCharging = showChargeLimit,
            showError = showErrorUi,
            isLoadingChargingTimes = loadingChargeTimes,
            confirmButtonState = buttonState,
            unitPerKwhString = TextResource(
                R.string.currency_unit_per_kwh,
                formatCurrencyUnit(priceCapData.convertedCurrencyUnit, allowedCharge)
            ),
            tariffName = tariffSection.tariffName.orEmpty(),
            tariffFirstLineTitleString = priceCapData.tariffInfoContainerDB.rateLabel,
            tariffSecondLineTitleString = priceCapData.tariffInfoContainerDB.getOffPeakLabel(),
            tariffFirstLineValueString = TextResource(
                R.string.price_value_and_unit_per_kwh,
                costEstimateAllStr,
                formatCurrencyUnit(priceCapData.convertedCurrencyUnit, costEstimateAllStr)
            ),
            tariffSecondLineValueString = TextResource(
                R.string.price_value_and_unit_per_kwh,
                costEstimateAll,
                formatCurrencyUnit(priceCapData.convertedCurrencyUnit, costEstimateAll)
            ),
            chargeLimits = chargeLimit,
            isLoadingState = false,
            notify  = notifyUser
        )
    }

    /**
     * Reads PriceCapState.default until hasTariff first emits. Without a tariff it becomes that
     * default with loading cleared. flatMapLatest stops the full combine when the tariff
     * disappears and restarts it when the tariff returns.
     */
    private val uiState =
        hasTariff
            .flatMapLatest {
                if (!it) {
                    flowOf(PriceCapState.default.copy(isLoadingState = false))
                } else {
                    priceCapStateFlow
                }
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = PriceCapState.default
            )

    /**
     * Each timeslot becomes "from - to", with both ends formatted in timeZoneId.
     */
    private fun List<TimeslotDTO>.toTimeslotsText() = joinToString(separator = "\n") {
        "${it.from.formatDateTimeFromDate(
            timeZoneId = timeZoneId,
            formatter = timeFormatter
        )} " +
            "- " +
            it.to.formatDateTimeFromDate(timeZoneId = timeZoneId, formatter = timeFormatter)
    }

    /**
     * Sends a close request on the page-state flow; init calls this after a successful save.
     */
    fun navigateAfterSave() {
        viewModelScope.launch {
            mutablePageStateFlow.emit(CloseScreenRequest)
        }
    }

    fun onConfirm() {
        viewModelScope.launch {
            // ignore taps while a save is already in progress
            if (confirmButtonState.value == ButtonState.BUSY) {
                return@launch
            }

            saveEvents.emit(Unit)
        }
    }

    /**
     * amountInput is a StateFlow, so sending the same text twice in a row changes nothing
     * downstream.
     */
    fun onAmountChanged(amount: String) {
        viewModelScope.launch {
            amountInput.emit(amount)
        }
    }

    fun openPriceCapScreen() {
        viewModelScope.launch {
            // The screen is named by a route string, which must match the name the navigation
            // setup uses.
            mutablePageStateFlow.emit(NavigationEvent("price_cap_screen"))
        }
    }

    fun onNavigateBack() {
        viewModelScope.launch {
            mutablePageStateFlow.emit(NavigateBackRequest)
        }
    }

    /**
     * Sent through an unbuffered shared flow, so a change only counts once capSwitchedOn has
     * started collecting, which happens eagerly at creation.
     */
    fun onPriceCapSwitched(priceCapOn: Boolean) {
        viewModelScope.launch {
            capSwitchEvents.emit(priceCapOn)
        }
    }

    /**
     * Exposes the same flow as createPageState.
     */
    val state: StateFlow<PriceCapState> get() = uiState

    override fun createPageState(): StateFlow<PriceCapState> = uiState

    /**
     * Replaces any error message on the overlay flow with AppTheme; the eighth combine source
     * picks up the change.
     */
    override fun resetOverlayState() {
        viewModelScope.launch {
            mutableOverlayStateFlows.emit(AppTheme)
        }
    }

    init {
        viewModelScope.launch {
            // Collecting here keeps saveSettings running. Other view states are ignored, and the
            // button is re-enabled by its own merge.
            saveSettings.collect {
                if (it is ExceptionState) {
                    mutableOverlayStateFlows.emit(ErrorMessage(R.string.settings_error_update_failed))
                } else if (it == Success) {
                    navigateAfterSave()
                }
            }
        }
    }
}
