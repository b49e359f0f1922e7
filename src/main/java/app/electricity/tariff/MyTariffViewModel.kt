/*
 * Backs the tariff screen. On creation it combines the current tariff info, a summary flow, the
 * overlay message flow and the supplier tariff list into one StateFlow that starts as Loading.
 * Each emission rebuilds MyTariffScreenLoaded from helper functions that decide the tile links,
 * the info line, the supplier message and which buttons are present. The on* actions write either
 * a navigation event to mutablePageState or an overlay message to mutableOverlayState. Because the
 * overlay flow is one of the combined inputs, writing it re-emits the loaded state with the new
 * notify value.
 */
package app.electricity.tariff

import androidx.lifecycle.viewModelScope
import app.charge.state.AppTheme
import app.charge.state.InfoMessage
import app.charge.state.TextResource
import app.electricity.TariffRepository
import app.electricity.tariff2.TariffInfoFlowProvider
import app.navigation.GotoBackScreenEvent as NavigateBack
import app.navigation.NavigateBackRequest
import app.navigation.GotoCustomTariffScreen
import app.navigation.GotoNewTariffScreen
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import welmerel.WelmeRelSummaryUseCase
import app.tariffs.TariffInfoContainerDB
import app.tariffs.TariffInfoDB
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class MyTariffViewModel @Inject constructor(
    reporter: ErrorReporter2,
    observeTariffDetailsWithConvertedPriceIfNeeded: TariffInfoFlowProvider,
    private val observeWelmeRel: WelmeRelSummaryUseCase,
    private val electricityRepository: TariffRepository
) : BaseViewModel(reporter){

   /**
    * Alias of the constructor parameter; its tariffInfoFlow is the first combine input.
    */
   private val observeTariffDetails: TariffInfoFlowProvider = observeTariffDetailsWithConvertedPriceIfNeeded

    /**
     * Overwritten with the latest tariffInfo on every combined emission before the helpers run, so
     * createSupplierMessage sees the same tariff as its argument. It is null until the first
     * emission, or whenever the container holds no tariff.
     */
    var selectedTariff: TariffInfoDB? = null
    /**
     * Starts as a standalone Loading flow and is replaced inside the init coroutine. state and
     * createPageState re-read this field on each call, so they return the combined flow only once
     * that assignment has run.
     */
    private var uiState : StateFlow<MyTariffScreenState> = MutableStateFlow(Loading)

    override val screenName: String = "MyTariff"

    val state: StateFlow<MyTariffScreenState> get() = uiState

    override fun createPageState(): StateFlow<MyTariffScreenState> {
        return uiState
    }

    init {
        viewModelScope.launch {
            // combine emits nothing until all four sources have emitted at least once, then
            // recomputes on every later emission from any of them. stateIn keeps the upstream
            // collected while there are subscribers and for 5000 ms after the last one leaves, and
            // it shows Loading before the first result.
            uiState =
                combine(
                    observeTariffDetails.tariffInfoFlow,
                    observeWelmeRel.observeSummary(),
                    this@MyTariffViewModel.mutableOverlayState,
                    electricityRepository.tariffFlow(),
                ) {
                    tariffInfoDB,
                    welmeRelSummaryState,
                    mutableOverlayState,
                    tariffs ->

                    selectedTariff = tariffInfoDB.tariffInfo

                    // A null tariff gives null != 1, so it counts as not single-rate, and
                    // distinctPrices of 3 also gives true; only exactly 1 hides the view-rates
                    // link.
                    val isNotSingleRate = isNotSingleRate(selectedTariff)

                    // True only when filters exist and are non-empty; a null tariff or null
                    // filters make the comparison null == true, which is false.
                    val isFilteredTariffPresent = tariffInfoDB
                        .tariffInfo
                        ?.filters
                        ?.isNotEmpty() == true

                    MyTariffScreenLoaded(
                        welmeRel = WelmeRelTileState(
                            welmeRelSummaryState = welmeRelSummaryState,
                            showExtraInfoLink = isFilteredTariffPresent,
                            showViewRatesLink = isNotSingleRate
                        ), tariffInfoLine = buildTariffInfoLine(tariffInfoDB),
                        screenLevelCtas = buildButtonStatesFor(
                            tariffInfoDB,
                            tariffs
                        ),
                        supplierMessage = createSupplierMessage(tariffInfoDB),
                        notify = mutableOverlayState
                    )
                }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Loading)

        }
    }

    private fun createSupplierMessage(tariffInfoDB: TariffInfoContainerDB): TextResource?{
        // Returns null when there is no tariff or dsrTariff is null, and the next check returns
        // null when the flag is false, so only true yields a message.
        val createDSRTariffMessage = tariffInfoDB.tariffInfo?.dsrTariff ?: return null
        if (!createDSRTariffMessage) {
            return null
        }
        // With no supplier display name the generic string is used. Otherwise the display name
        // fills both format arguments, read via selectedTariff, which holds the same tariff
        // because it was assigned just before this call.
        return if (tariffInfoDB.tariffInfo?.supplier?.displayName == null) {
            TextResource(R.string.my_tariff_dsr_tariff_message_your_supplier)
        } else {
            TextResource(
                R.string.my_tariff_dsr_tariff_message_the_supplier,
                selectedTariff?.supplier?.displayName ?: "",
                selectedTariff?.supplier?.displayName ?: ""
            )
        }
    }

    private fun toRemovableState(isCustomTariff: Boolean) =
        if (isCustomTariff) {
            RemovableButtonState.PRESENT
        } else {
            RemovableButtonState.ABSENT
        }

    /**
     * PRESENT only when both flags are false, e.g. no supplier tariffs and no user-defined daily
     * tariff.
     */
    private fun toRemovableStateUnlessAny(isTariffPlanExpected: Boolean, isCustomTariff: Boolean) =
        if (isCustomTariff || isTariffPlanExpected) {
            RemovableButtonState.ABSENT
        } else {
            RemovableButtonState.PRESENT
        }

    private fun toRemovableStateFlag(isTariffPlanExpected: Boolean): RemovableButtonState =
        if (isTariffPlanExpected) {
            RemovableButtonState.PRESENT
        } else {
            RemovableButtonState.ABSENT
        }

    private fun isNotSingleRate(tariffsSorted: TariffInfoDB?): Boolean {
        return tariffsSorted?.distinctPrices != 1
    }

    /**
     * Example: an empty supplier list with no custom tariff gives createCustomTariff ABSENT,
     * chooseDifferentTariff ABSENT and selectNewTariff PRESENT. A non-empty list with a custom
     * tariff gives PRESENT, PRESENT and ABSENT.
     */
    private fun buildButtonStatesFor(
        tariffInfoContainer: TariffInfoContainerDB,
        appTariffs: List<ElectricitySupplierDB>
    ): ScreenLevelCtas {
        val isTariffPlanExpected = appTariffs.isNotEmpty()
        val isCustomTariff = tariffInfoContainer.userDefinedDailyTariff != null

        return ScreenLevelCtas(
            createCustomTariff = toRemovableState(
                isCustomTariff = isCustomTariff
            ),
            chooseDifferentTariff = toRemovableStateFlag(
                isTariffPlanExpected = isTariffPlanExpected
            ),
            selectNewTariff = toRemovableStateUnlessAny(
                isTariffPlanExpected = isTariffPlanExpected,
                isCustomTariff = isCustomTariff
            )
        )
    }

    /**
     * Returns null when no user-defined daily tariff exists, and onSelectNewTariff uses that to
     * choose between an info message and navigation. Otherwise the DST flag picks the on or off
     * string, and a missing time zone becomes an empty string.
     */
    private fun buildTariffInfoLine(
        tariffInfoContainer: TariffInfoContainerDB,
    ): ObserveShowSolarPriceCapInfoTile? {
        return tariffInfoContainer.userDefinedDailyTariff
            ?.let {
                ObserveShowSolarPriceCapInfoTile(
                    daylightSavings = if (it.dstSensitive) {
                        TextResource(resId = R.string.on_vs_off_on)
                    } else {
                        TextResource(resId = R.string.on_vs_off_off)
                    },
                    timezone = it.timeZone ?: ""
                )
            }
    }

    fun onBack() {
        mutablePageState.value = NavigateBack
    }

    /**
     * Resetting the overlay flow, which is a combine input, re-emits the loaded state with notify
     * set to AppTheme.
     */
    fun onDismissSheet() {
        mutableOverlayState.value = AppTheme
    }

    fun onCreateCustomTariff() {
        reporter.reportScreenView(screenName = "MyTariff", eventName = "CreateCustomTariff")

        mutablePageState.value = GotoCustomTariffScreen(onBoarding = false)
    }

    /**
     * Must run only after the state has loaded, because getLoadedState casts the current value and
     * throws if it is still Loading.
     */
    fun onSelectNewTariff() {
        reporter.reportScreenView(screenName = "MyTariff", eventName = "SelectNewTariff")

        // A non-null info line means a user-defined daily tariff is set, so an overlay message is
        // shown and logged instead of opening the new-tariff screen.
        if (createPageState().getLoadedState().tariffInfoLine != null) {
            mutableOverlayState.value = InfoMessage(1)
            reporter.logEvent(eventName = "DsrTariffInfo")
        } else {
            mutablePageState.value = GotoNewTariffScreen(isOnBoarding = false)
        }
    }

    fun onNavigateBackRequest() {
        mutablePageState.value = NavigateBackRequest
    }


    companion object
}
