/*
 * Builds the home charging screen's state by combining twelve flows into one Loaded value: the
 * overlay message, the bottom drawer, the banners, the tiles, the charge targets, the tariff
 * section and the routines. It is exposed as a StateFlow that starts as Loading. On creation it
 * launches watchers that navigate to the reconnect journey, the charge target screen or the
 * departure-time change. It also starts an initial refresh, a loading overlay for slow refreshes,
 * charge-status monitoring, and SoC and usage loading. User actions do one of three things: emit
 * navigation events on mutablePageState, set messages on mutableOverlayState, or call drawer
 * interactors on a private scope that closeBottomDrawer cancels. Interactor failures become error
 * overlays through showFailure.
 */
package app.home.viewmodel

import logging.Logger
import app.car.state.CarSocRefresher
import app.charge.AppInitializer
import app.charge.BooleanFlag
import app.charge.CarAndChargerBannerState
import app.charge.ChargeTargetsState
import app.charge.ChargingSectionDependencies
import app.charge.ChargingStateObservers
import app.charge.ChargingStatusBannerState
import app.charge.ChargingStatusInfoBannerState
import app.charge.ChargingUIState as ChargingUiState
import app.charge.EstimatedCostTileState
import app.charge.MaxAmpsTileState
import app.charge.SmartChargingScheduleInteractor
import app.charge.TariffInfoProvider
import app.charge3.ChargeStatusMonitor as ChargeStatusUpdater
import app.data.ConfigSource
import app.navigation.GotoRegulatedChargingScreen as AvoidPeakScreen
import app.navigation.GotoDepartureTimeScreen as ChargeTargetScreen
import app.navigation.GotoPreconditioningScreen as ChargingHomeScreen
import app.navigation.HomeDestination as ChargingOverviewScreen
import app.navigation.GotoUpdateDepartureTimeScreen as DepartureTimeChangeRequested
import app.navigation.GotoSmartChargingIntroScreen as DynamicChargingIOGInfoEvent
import app.navigation.GotoDynamicChargingScreen as DynamicChargingInfoEvent
import app.navigation.GotoMyEVScreen
import app.navigation.GotoMyChargerScreen
import app.navigation.GotoPriceCapScreen
import app.navigation.GotoChargingScheduleSlotsScreen as LoadingScreen
import app.navigation.MultipleCarsCapability
import app.navigation.NavigateBackRequest
import app.navigation.NavigateToScreen
import app.navigation.GotoTariffNavigationScreen as NavigationEvent
import app.navigation.GotoRoutinesScreen
import app.navigation.StartPairEVJourney
import app.navigation.StartReconnectJourney
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.OverlayLoading
import app.charge.state.MessageResource as OverlayState
import app.charge.state.OverlaySuccess
import app.charge.state.Success
import app.charge.state.handle
import app.sessions.graph.ChargeSessionLoader
import app.support.isRemoteErrorCode1000
import app.support.reportScreenFailure
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import io.dalvevio.android.R
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.util.network.ConnectivityState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.stateIn
import logging.ErrorReporter
import javax.inject.Inject

/**
 * bottomDrawerState is both read into every Loaded value and written here by closeBottomDrawer.
 * BottomDrawerInteractor subclasses take a MutableStateFlow of the same type.
 */
class HomeScreenViewModel @Inject constructor(
    private val observers: ChargingStateObservers,
    private val interactors: ChargingSectionDependencies,
    private val refreshHomeScreen: AppInitializer,
    private val refreshSelectedCarsSOCIfPresent: CarSocRefresher,
    private val refreshThisWeeksUsageData: ChargeSessionLoader,
    chargeStatusUpdater: ChargeStatusUpdater,
    reporter: ErrorReporter, private val lastKnownConnectivityState: ConfigSource,
    private val bottomDrawerState: MutableStateFlow<DrawerState>,
) : BaseViewModel(
    reporter
) {

    /**
     * Set true for the whole of autoRefresh and cleared in its finally block. finishRefresh reads
     * it after five seconds to decide whether to show the loading overlay.
     */
    private var refreshing: Boolean = false

    /**
     * The SupervisorJob lets one failed drawer coroutine end without cancelling its siblings or
     * the scope. It is also the job whose children closeBottomDrawer cancels.
     */
    private val coroutineContext = Dispatchers.Main + SupervisorJob()
    /**
     * Holds drawer work separately from viewModelScope, so that closing the drawer cancels only
     * drawer coroutines. It is not tied to viewModelScope, so onCleared cancels it itself.
     */
    private val scope = CoroutineScope(coroutineContext)

    private val uiState: StateFlow<LoadState>

    init {
        // The order of this array is a contract with the combine lambda below, which reads by
        // index: 0 is the overlay, 1 the drawer, 2 the car and charger banner, and so on up to 11
        // for routines. Reordering or adding a flow without updating the casts makes them throw.
        val flows = arrayOf(
            mutableOverlayState,
            bottomDrawerState,
            interactors.carAndChargerBannerStateInteractor.observeState(),
            observers.observeChargingStatusBannerState.observeState(),
            observers.observeChargingStatusInfoBannerState.observeState(),
            observers.observeEstimatedCostTileState.observeState(),
            observers.observeSmartChargingScheduleTileState.observeState(),
            interactors.chargingUIState.observeChargingState(),
            interactors.chargeTargets.combinedUiFlow(),
            observers.observeMaxAmpsTileState.observeState(),
            observers.observeTariffRelatedInfoSection(),
            observers.observeRoutinesState.observeState(),
        )

        // combine emits only after every one of the twelve flows has emitted at least once; until
        // then the value stays Loading. retry(3) { true } resubscribes after any upstream
        // exception, up to three times; a fourth failure is not caught here. WhileSubscribed(5000)
        // keeps the upstream running for five seconds after the last subscriber leaves, then stops
        // it while keeping the last value.
        uiState = combine(*flows) { arr ->
            @Suppress("UNCHECKED_CAST")
            Loaded(
                bottomDrawerState = arr[1] as DrawerState,
                carAndChargerBannerState = arr[2] as CarAndChargerBannerState,
                chargingStatusBannerState = arr[3] as ChargingStatusBannerState,
                chargingStatusInfoBannerState = arr[4] as ChargingStatusInfoBannerState,
                estimatedCostTileState = arr[5] as EstimatedCostTileState,
                smartChargingScheduleTileState = arr[6] as SmartChargingScheduleInteractor.SmartChargingScheduleTileState,
                chargingUIState = arr[7] as ChargingUiState,
                chargeTargetsState = arr[8] as ChargeTargetsState,
                maxAmpsTileState = arr[9] as MaxAmpsTileState,
                tariffRelatedInfoSectionState = arr[10] as TariffInfoProvider.TariffRelatedInfoSectionState,
                routinesState = arr[11] as BooleanFlag,
                notify = arr[0] as OverlayState,
            )
        }
            .retry(3) { true }
            .stateIn(this.viewModelScope, SharingStarted.WhileSubscribed(5000L), Loading)

        // Every true value starts the reconnect journey. Unlike the top-up prompt below, repeats
        // are not filtered out, so two true emissions navigate twice.
        viewModelScope.launch {
            observers.observeChargerNeedsWifiConfiguring.observeWifiSetupRequired()
                .collect { needsConfiguring ->
                    if (needsConfiguring) {
                        mutablePageState.emit(StartReconnectJourney("landing_screen"))
                    }
                }
        }
        viewModelScope.launch {
            // distinctUntilChanged keeps a repeated true from reopening the top-up amount
            // prompt.
            observers.observeBatteryTopupPromptNeedsDisplaying.observeState().distinctUntilChanged()
                .collect { needsDisplaying ->
                    if (needsDisplaying) {
                        // Each change to true opens the charge target screen through the same
                        // navigation event the public method uses.
                        showChargeTargetScreen()
                    }
                }
        }
        viewModelScope.launch {
            // Only the first value is read; later changes to this flag are ignored for the life of
            // the view model.
            val departureTimeChangeRequired = observers.observeDepartureTimeChangeRequired.observeState().first()
            if (departureTimeChangeRequired) {
                mutablePageState.emit(DepartureTimeChangeRequested)
            }
        }
        // The initial refresh. It sets refreshing to true, which the launch below checks after
        // five seconds.
        viewModelScope.launch {
            autoRefresh()
        }
        // Runs alongside autoRefresh. When the last known state is CONNECTED, it waits five
        // seconds and shows the loading overlay if the refresh has not finished. For example, a
        // refresh taking seven seconds shows the overlay at five seconds. A refresh taking two
        // seconds shows nothing.
        viewModelScope.launch {
            val status = lastKnownConnectivityState.connectivityState()
            if (status == ConnectivityState.CONNECTED) {
                finishRefresh()
            }
        }
        // Starts the charge status monitor once, as the view model is built.
        chargeStatusUpdater.start()
        // The two loads run one after the other. If refreshSoc throws, loadSummary is never
        // reached.
        viewModelScope.launch {
            refreshSelectedCarsSOCIfPresent.refreshSoc()
            refreshThisWeeksUsageData.loadSummary(null)
        }
    }

    /**
     * On success the overlay is cleared. A remote error code 1000 shows the success overlay and
     * resets connectivity, but only when the last known state is CONNECTED; otherwise nothing is
     * shown. Any other exception goes to handleError and its generic message. The finally block
     * always clears refreshing, so finishRefresh sees the real outcome.
     */
    private suspend fun autoRefresh() {
        refreshing = true
        try {
            refreshHomeScreen.initialize()
            clearOverlayState()
        } catch (e: Exception) {
            Logger.warning("autoRefresh", e)
            e.printStackTrace()
            if (!e.isRemoteErrorCode1000()) {
                handleError(e)
            } else {
                val status = lastKnownConnectivityState.connectivityState()
                if (status == ConnectivityState.CONNECTED) {
                    lastKnownConnectivityState.resetConnectivity()
                    showSuccess()
                }
            }
        } finally {
            refreshing = false
        }
    }

    /**
     * Logs the error, reports it under the "Home" screen name and sets the generic formal error
     * overlay. It is the path for every refresh failure other than remote code 1000.
     */
    private fun handleError(e: Throwable) {
        Logger.error("handle Error", e)
        e.printStackTrace()
        reportScreenFailure(e, "Home", reporter)
        mutableOverlayState.value = ErrorMessage(R.string.unspecified_error_formal)
    }
    /**
     * default is a string resource id. For example, a car selection failure with remote code 1000
     * shows connection_failure instead of home_screen_select_ev_failure_message.
     */
    private fun showFailure(failure: ExceptionState, default: Int) {
        if (failure.exception.isRemoteErrorCode1000()) {
            mutableOverlayState.value = ErrorMessage(R.string.connection_failure)
        } else {
            mutableOverlayState.value = ErrorMessage(default)
        }
    }

    /**
     * Called only from init, after the initial autoRefresh has been launched. The five-second
     * delay is what sets the "taking too long" threshold.
     */
    private suspend fun finishRefresh() {
        delay(5000)
        if (refreshing) {
            //Taking too long
            mutableOverlayState.value = OverlayLoading
        }
    }


    private fun showSuccess() {
        mutableOverlayState.value = OverlaySuccess
    }

    /**
     * Setting Hidden first closes the drawer in the combined state before its pending work is
     * cancelled. Coroutines on viewModelScope are not affected.
     */
    fun closeBottomDrawer() {
        bottomDrawerState.value = Hidden
        // Cancels every coroutine launched on scope; the scope stays open for the next drawer.
        coroutineContext.cancelChildren()
    }

    /**
     * After this, launches on scope start already cancelled, so drawer methods called late do
     * nothing.
     */
    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Base for drawer interactors. All drawer state goes through the given flow, and Hidden means
     * no drawer is open.
     */
    abstract class BottomDrawerInteractor(
        private val homeDrawerState: MutableStateFlow<DrawerState>,
    ) {
        /**
         * The cast to T is unchecked because of erasure. A wrong drawer type fails with
         * ClassCastException where the caller uses the result, not here.
         */
        protected fun <T : DrawerState> currentDrawer(): T {
            @Suppress("UNCHECKED_CAST")
            return homeDrawerState.value as T
        }

        /**
         * emit on a MutableStateFlow does not suspend. Like setting value, it is ignored by
         * collectors when the new value equals the current one.
         */
        protected suspend fun hideDrawer() {
            homeDrawerState.emit(Hidden)
        }
        protected fun isDrawerOpen(): Boolean = homeDrawerState.value != Hidden

        protected suspend fun showDrawer(drawer: DrawerState) {
            homeDrawerState.emit(drawer)
        }

        /**
         * block is not evaluated while the drawer is Hidden, so a late update cannot reopen a
         * drawer the user has closed. For example, if the value is Hidden it returns at once and
         * block never runs.
         */
        protected suspend fun showDrawerIfNotHidden(block: () -> DrawerState) {
            val current = homeDrawerState.value
            if (current == Hidden) return
            homeDrawerState.emit(block())
        }

        // The names the drawer interactors use for the members above.
        protected fun <T : DrawerState> drawerState(): T = currentDrawer()
        protected fun <T : DrawerState> currentState(): T = currentDrawer()
        protected fun isLoaded(): Boolean = isDrawerOpen()
        protected fun isReady(): Boolean = isDrawerOpen()
        protected fun isActiveDrawer(): Boolean = isDrawerOpen()
        protected fun isDrawerVisible(): Boolean = isDrawerOpen()
        protected suspend fun setDrawerState(drawer: DrawerState) = showDrawer(drawer)
        protected suspend fun setState(drawer: DrawerState) = showDrawer(drawer)
        protected suspend fun updateState(drawer: DrawerState) = showDrawer(drawer)
        /**
         * This overload differs from the one above it: updateState(drawer) always shows the
         * drawer, while updateState(block) shows it only if one is already open.
         */
        protected suspend fun updateState(block: () -> DrawerState) = showDrawerIfNotHidden(block)
        protected suspend fun updateStateWith(block: () -> DrawerState) = showDrawerIfNotHidden(block)
        protected suspend fun updateDrawerState(block: () -> DrawerState) = showDrawerIfNotHidden(block)
        protected suspend fun closeDrawer() = hideDrawer()
        /**
         * Despite their names, refreshDrawer and onSuccess both hide the drawer.
         */
        protected suspend fun refreshDrawer() = hideDrawer()
        protected suspend fun onSuccess() = hideDrawer()
    }

    /**
     * Reads the multicar flag once. When it is true, the select-EV drawer is refreshed on scope,
     * so closeBottomDrawer can cancel it. When it is false, the user goes straight to the My EV
     * screen.
     */
    fun selectActiveCar() {
        viewModelScope.launch {
            val active = observers.observeMulticarEnabledState.observeState().first()
            if (active) {
                reporter.reportScreenEvent("SelectActiveCar")
                scope.launch {
                    interactors.selectEVDrawer.refresh()
                }
            } else {
                mutablePageState.value = GotoMyEVScreen()
            }
        }

    }

    /**
     * Of the three outcomes, only success reloads the screen. The reload is launched on
     * viewModelScope, so cancelling drawer work in closeBottomDrawer does not abort it.
     */
    fun selectEvCar(id: String) {
        scope.launch {
            val result = interactors.selectEVDrawer.selectCar(id)
            when (result) {
                is Failure -> {
                    showFailure(result.failure, R.string.home_screen_select_ev_failure_message)
                }
                DrawOpSuccess -> {

                    viewModelScope.launch {
                        autoRefresh()
                    }
                }
                DrawNoOp -> {}
            }
        }
    }


    /**
     * Only asks the charge targets interactor to dismiss the solar price cap info.
     */
    fun syncNow() {
        viewModelScope.launch {
            interactors.chargeTargets.dismissSolarPriceCapInfo()
        }
    }


    /**
     * Precondition: the state must be Loaded, since requireLoaded casts. Charge targets and
     * charging state are passed as the drawer's starting values.
     */
    fun openChargeTarget() {
        reporter.reportScreenEvent("ChargeTarget")
        scope.launch {
            val chargeTargets = uiState.requireLoaded().chargeTargetsState
            val state = uiState.requireLoaded().chargingUIState
            interactors.chargeTargetDrawer.buildChargeTargetState(chargeTargets, state)
        }
    }

    fun fetchChargeTargets() {
        scope.launch {
            interactors.chargeTargetDrawer.updateCarModelState()
        }
    }

    /**
     * Only a Failure is shown to the user; success and no-op both leave the screen as it is.
     */
    fun updateChargeTarget() {
        scope.launch {
            when (val result: DrawAction = interactors.chargeTargetDrawer.refreshChargeTarget()
            ) {
                is Failure -> {
                    showFailure(result.failure, R.string.home_screen_update_charge_target_failed)
                }
                DrawOpSuccess -> {}
                DrawNoOp -> {}
            }
        }
    }

    fun reloadChargeStatus() {
        scope.launch {
            interactors.chargeTargetDrawer.updateSolarState()
        }
    }

    /**
     * The success branch of handle is empty. Any failure shows the generic formal error, with
     * connection_failure for remote code 1000.
     */
    fun setSolarType(solarType: SolarType) {
        viewModelScope.launch {
            val r = interactors.chargeTargets.switchSolarPreset(solarType)
            r.handle({ failure -> showFailure(failure, R.string.unspecified_error_formal) }, {})
        }
    }

    /**
     * The event is logged before the idle check, so it is recorded even when no stop is sent. Only
     * results that are ExceptionState show a message; other non-success results stay silent.
     */
    fun pauseSession() {
        reporter.logEvent("Charging", "PauseSession")
        if (interactors.chargeTargets.isIdle()) {
            viewModelScope.launch {
                val result = interactors.chargeTargets.stopCharging()
                if (result !is Success && result is ExceptionState) {
                    showFailure(result, R.string.home_screen_pause_charging_failed)
                }
            }
        }
    }

    /**
     * Unlike pauseSession, the event is logged only when the interactor is idle and a start is
     * actually sent.
     */
    fun resumeSession() {
        if (interactors.chargeTargets.isIdle()) {
            reporter.logEvent("Charging", "ResumeSession")
            viewModelScope.launch {
                val result = interactors.chargeTargets.startCharging()
                if (result !is Success && result is ExceptionState) {
                    showFailure(result, R.string.home_screen_resume_charging_failed)
                }
            }
        }
    }


    fun setChargeTarget(target: String) {
        scope.launch {
            interactors.chargeTargetDrawer.updateChargeTargetInput(target)
        }
    }


    /**
     * The idle check runs inside the coroutine, after logging. The failure text is chosen by
     * direction: switching on failed or switching off failed.
     */
    fun setSmartCharging(enabled: Boolean) {
        reporter.logEvent("Charging", if (enabled) "SmartCharging_On" else "SmartCharging_Off")
        viewModelScope.launch {
            if (!interactors.chargeTargets.isIdle()) return@launch
            val result = interactors.chargeTargets.applyChargeRules(enabled)
            if (result !is Success && result is ExceptionState) {
                showFailure(result, if (enabled) R.string.home_screen_switch_on_set_charge_targets_failed else R.string.home_screen_switch_off_set_charge_targets_failed)
            }
        }
    }

    /**
     * No idle check: the plug-in approval is always sent as updateChargeSession(true).
     */
    fun approvePlugIn() {
        viewModelScope.launch {
            reporter.logEvent("Charging", "ApprovePlugIn")
            val result = interactors.chargingUIState.updateChargeSession(true)
            if (result !is Success && result is ExceptionState) {
                showFailure(result, R.string.home_screen_approve_plug_in_failed)
            }
        }
    }

    fun openDepartureTime() {
        reporter.reportScreenEvent("DepartureTime")
        scope.launch {
            interactors.departureTimeDrawer.refreshDepartureState()
        }
    }
    fun showChargingHome() {
        mutablePageState.value = ChargingHomeScreen
    }

    fun showChargingOverview() {
        mutablePageState.value = ChargingOverviewScreen
    }

    fun openLandingCars() {
        mutablePageState.value = StartReconnectJourney("landing_screen")
    }

    /**
     * loadCarAndBrand returns a pair. Its first and second values become the car and brand
     * arguments of the pairing journey.
     */
    fun loadLandingCar()  {
        viewModelScope.launch {
            val carAndBrand = interactors.chargeTargetInfoDrawer.loadCarAndBrand()
            // This cancels the drawer work on scope, but this coroutine runs on viewModelScope, so
            // the navigation below still happens.
            closeBottomDrawer()
            mutablePageState.emit(
                StartPairEVJourney(
                    "landing_screen",
                    carAndBrand.first,
                    carAndBrand.second
                )
            )
        }
    }

    fun openLandingScreen() {
        mutablePageState.value = NavigateToScreen("landing_screen")
    }

    fun showLoading() {
        mutablePageState.value = LoadingScreen
    }

    fun showRoutines() {
        mutablePageState.value = GotoRoutinesScreen
    }

    fun showAvoidPeak() {
        reporter.logEvent("Charging", "AvoidPeakCharging")
        mutablePageState.value = AvoidPeakScreen
    }

    fun showNoCars() {
        mutablePageState.value = NavigateBackRequest
    }

    /**
     * Needs a Loaded state. When the tile asks for an alert on click, an error overlay with a null
     * message resource is shown and the max amps drawer is not loaded.
     */
    fun showMaxAmps() {
        reporter.reportScreenEvent("MaxAmps")
        scope.launch {
            val state = createPageState().requireLoaded()
            if (state.maxAmpsTileState.showAlertOnClick) {
                mutableOverlayState.emit(ErrorMessage(null))
            } else {
                interactors.maxAmpsDrawer.loadMaxAmps()
            }
        }
    }

    /**
     * A failure here reuses the charge-target update failure text.
     */
    fun updateSmartSchedule() {
        scope.launch {
            when (val result: DrawAction = interactors.maxAmpsDrawer.refreshAmps()
            ) {
                is Failure -> {
                    showFailure(result.failure, R.string.home_screen_update_charge_target_failed)
                }

                DrawOpSuccess -> {}
                DrawNoOp -> {}
            }
        }
    }

    fun showChargeTargetScreen() {
        mutablePageState.value = ChargeTargetScreen
    }

    /**
     * The event and destination depend on whether charge rules are mandatory:
     * DynamicChargingIOGInfoEvent if they are, otherwise DynamicChargingInfoEvent(true).
     */
    fun showDynamicChargingInfo() {
        if (interactors.chargeTargets.isChargeRulesMandatory()) {
            reporter.logEvent("Charging", "DynamicChargingIOGInfo")
            mutablePageState.value = DynamicChargingIOGInfoEvent
        } else {
            reporter.logEvent("Charging", "DynamicChargingInfo")
            mutablePageState.value = DynamicChargingInfoEvent(true)
        }
    }

    fun showLandingBanner() {
        viewModelScope.launch {
            mutablePageState.emit(NavigationEvent("landing_screen"))
        }
    }

    /**
     * Navigation is emitted only after refresh returns. Both steps run on scope, so closing the
     * drawer first cancels the navigation as well.
     */
    fun showManageEvs() {
        scope.launch {
            interactors.selectEVDrawer.refresh()
            mutablePageState.emit(MultipleCarsCapability)
        }
    }

    /**
     * createPageState and loadState both hand out the same combined flow.
     */
    override fun createPageState(): StateFlow<LoadState> {
        return uiState
    }

    /** The screen state the home screen draws. */
    val loadState: StateFlow<LoadState> get() = uiState

    fun setScreenName(name: String) = reportScreenView(name)

    fun showChargerStatus() {
        mutablePageState.value = GotoMyChargerScreen
    }

    fun showPriceCap() {
        mutablePageState.value = GotoPriceCapScreen
    }

    /** Pull to refresh: reloads the home screen in the given scope. */
    fun onRefreshHomeScreen(pullToRefresh: Boolean, scope: CoroutineScope) {
        // Runs userRefresh with an empty callback on the caller's scope, so cancelling that scope
        // stops the refresh.
        scope.launch { userRefresh {} }
    }

    sealed class LoadState

    data object Loading : LoadState()
    /**
     * Each field is filled from one fixed index of the combined flows; notify comes from index 0,
     * the overlay.
     */
    data class Loaded(
        val carAndChargerBannerState: CarAndChargerBannerState,
        val chargingStatusBannerState: ChargingStatusBannerState,
        val chargingStatusInfoBannerState: ChargingStatusInfoBannerState,
        val routinesState: BooleanFlag,
        val estimatedCostTileState: EstimatedCostTileState,
        val chargeTargetsState: ChargeTargetsState,
        val chargingUIState: ChargingUiState,
        val maxAmpsTileState: MaxAmpsTileState,
        val tariffRelatedInfoSectionState: TariffInfoProvider.TariffRelatedInfoSectionState,
        val smartChargingScheduleTileState: SmartChargingScheduleInteractor.SmartChargingScheduleTileState,
        val bottomDrawerState: DrawerState,
        val notify: OverlayState
    ) : LoadState()

    /**
     * Drawer contents are any DrawerState; Hidden alone means closed.
     */
    interface DrawerState

    object Hidden : DrawerState

    /**
     * Result of a drawer operation. Failure carries the ExceptionState that showFailure reads.
     * DrawOpSuccess and DrawNoOp are ignored by every caller here except selectEvCar, where
     * success triggers a refresh.
     */
    sealed class DrawAction {
    }

    data object DrawNoOp : DrawAction()
    class Failure(val failure: ExceptionState) : DrawAction()
    data object DrawOpSuccess : DrawAction()

    companion object

    /**
     * Runs only when idle, and does so by turning avoid-peak charging on; a failure shows the
     * generic formal error.
     */
    fun startNewSession() {
        reporter.logEvent("Charging", "StartNewSession")
        if (interactors.chargeTargets.isIdle()) {
            viewModelScope.launch {
                val result = interactors.chargeTargets.setAvoidPeakCharging(true)
                if (result !is Success && result is ExceptionState) {
                    showFailure(result, R.string.unspecified_error_formal)
                }
            }
        }
    }

    fun showMaxChargeConfirmation() {
        reporter.reportScreenEvent("MaxChargeConfirmation")
        scope.launch {
            interactors.maxChargingDrawer.refreshDrawerState()
        }
    }

    /**
     * Only a Failure result is handled. Because this runs on scope, closing the drawer cancels a
     * switch still in flight.
     */
    fun switchToMaxCharge() {
        scope.launch {
            reporter.logEvent("MaxChargeConfirmation", "TurnOn")
            val result = interactors.maxChargingDrawer.onButtonClicked()
            if (result is Failure) {
                showFailure(result.failure, R.string.home_screen_switch_to_max_charge_failed)
            }
        }
    }

    /**
     * Checks idle before logging, so nothing is logged when the interactor is busy.
     */
    fun switchToSmartCharge() {
        viewModelScope.launch {
            if (!interactors.chargeTargets.isIdle()) return@launch
            reporter.logEvent("Charging", "SwitchToSmartCharge")
            val result = interactors.chargeTargets.startScheduledCharge()
            if (result !is Success && result is ExceptionState) {
                showFailure(result, R.string.home_screen_switch_to_smart_charge_failed)
            }
        }
    }

    fun reloadEstimatedCost() {
        scope.launch {
            interactors.chargingUIState.refresh()
        }
    }

    /**
     * The result is not inspected, unlike updateDepartureTime below, which shows a Failure.
     */
    fun setDepartureTime(hour: Int, minute: Int) {
        scope.launch {
            interactors.departureTimeDrawer.setDepartureTimeAndSave(hour, minute)
        }
    }

    fun updateDepartureTime(hour: Int, minute: Int) {
        scope.launch {
            when (val result: DrawAction = interactors.departureTimeDrawer.saveTargetTime(hour, minute)
            ) {
                is Failure -> {
                    showFailure(result.failure, R.string.home_screen_update_departure_time_failed)
                }
                DrawOpSuccess -> {}
                DrawNoOp -> {}
            }
        }
    }

    /**
     * refreshAction runs on both the success path and the failure path. Unlike autoRefresh, a
     * remote code 1000 resets connectivity and shows success without checking the connectivity
     * state. It does not touch refreshing, so finishRefresh is not affected.
     */
    suspend fun userRefresh(refreshAction: () -> Unit) {
        try {
            refreshHomeScreen.initialize()
            refreshAction()
        } catch (e: Exception) {
            Logger.error("userRefresh", e)
            refreshAction()
            if (!e.isRemoteErrorCode1000()) {
                handleError(e)
            } else {
                e.printStackTrace()
                lastKnownConnectivityState.resetConnectivity()
                showSuccess()
            }
        }
    }

    fun dismissBanner() {
        interactors.carAndChargerBannerStateInteractor.markMulticarTooltipSeen()
    }

    /**
     * Despite its name, this raises the amps value in the max amps drawer.
     */
    fun reloadSchedule() {
        scope.launch {
            interactors.maxAmpsDrawer.increaseAmps()
        }
    }

    /**
     * Despite its name, this lowers the amps value in the max amps drawer.
     */
    fun refreshSchedule() {
        scope.launch {
            interactors.maxAmpsDrawer.decreaseAmps()
        }

    }

    fun reloadCars() {
        viewModelScope.launch {
            interactors.chargeTargetInfoDrawer.openExplainer()
        }
    }

    /**
     * Passes the raw text to the drawer; any parsing of it happens there.
     */
    fun setMaxAmps(maxAmps: String) {
        scope.launch {
            interactors.maxAmpsDrawer.setAmpsFromText(maxAmps)
        }
    }

    /**
     * Sets the overlay to AppTheme, the same value UpdateDepartureTimeLoadedState uses as its
     * default notify.
     */
    fun showLoadingDrawer() {
        mutableOverlayState.value = AppTheme
    }

    /**
     * Refreshes the selected car's state of charge; a failure shows the general error message.
     */
    fun getRefreshSelectedCarsSOCIfPresent() {
        // Unlike handleError, a failure here shows unspecified_error rather than the formal text,
        // and is neither logged nor reported.
        viewModelScope.launch {
            try {
                refreshSelectedCarsSOCIfPresent.refreshSoc()
            } catch (e: Exception) {
                mutableOverlayState.value = ErrorMessage(R.string.unspecified_error)
            }
        }
    }
}
