package app.solar

import androidx.lifecycle.viewModelScope
import app.charge.ChargeStatusFlowProvider
import app.charge.toChargerState
import app.fenrania.FenraNiaRepository
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.RemoteDataFlows
import app.country.ObserveUsersCountry
import app.navigation.ClearSolarInfoEvent
import app.navigation.SolarInfoUrlState
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.charge.solar.domain.SolarModesCompatibility
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.domain.ChargerState
import java.text.DecimalFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

/**
 * Drives the solar charging screen by merging user toggle requests with the stored solar mode,
 * working out which solar modes the device supports, and turning failures into overlay messages
 * while the page state carries navigation events such as the solar info link.
 */
class SolarSettingsViewModel @Inject constructor(
    private val fenraNiaRepository: FenraNiaRepository,
    private val observeUsersCountry: ObserveUsersCountry,
    private val observeChargerStateWithLastOnline: ChargeStatusFlowProvider,
    @javax.inject.Named("wholeNumber")
    private val decimalFormat: DecimalFormat,
    reporter: ErrorReporter2,
) : BaseViewModel(reporter) {

    /**
     * Carries the optimistic LOADING state and rollback states from updateSwitchState; it has no
     * replay, so only the eagerly started state pipeline sees these values.
     */
    private val toggleRequests = MutableSharedFlow<SwitchState>()
    /**
     * Gives the switch position stored on the device, so after a toggle the switch settles again
     * whenever the repository flow emits a new snapshot.
     */
    private val fenraNiaSwitchFlow: Flow<SwitchState> =
        SwitchStateFlow(fenraNiaRepository.fenraNiaFlow())

    // follow interactions with user and db
    private val switchStateFlow = merge(toggleRequests, fenraNiaSwitchFlow)

    /**
     * Replay of one keeps the compatibility computed once in init available to the combine below,
     * even though it is emitted only a single time.
     */
    private val solarModesCompatibility =
        MutableSharedFlow<SolarModesCompatibility>(replay = 1)

    /**
     * Combine waits until every source has emitted once, so the screen stays
     * SolarChargingScreenLoading until init has emitted the compatibility and the switch and
     * overlay flows have produced a value.
     */
    private val state: StateFlow<SolarChargingScreenState> = combine(
        switchStateFlow, solarModesCompatibility, overlayStateFlow
    ) { switchState, solarModesCompatibility, notify ->
        SolarChargingState(
            notify = notify,
            solarChargingSwitchState = switchState,
            solarModesCompatibility = solarModesCompatibility,
            zeroExportKwValueToDisplay = decimalFormat.format(0.72)
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, SolarChargingScreenLoading)

    init {
        viewModelScope.launch {
            val chargeDbSnapshot = fenraNiaRepository.fenraNiaFlow().first()
            val solarModes = chargeDbSnapshot.modelCapabilities?.solarModes

            // Worked cases: null or empty gives NONE; a single ZERO_EXPORT gives ZERO_EXPORT_ONLY;
            // a single unknown value gives NONE; ZERO_EXPORT with IGNORE gives ZERO_EXPORT_ONLY;
            // two entries without IGNORE give BOTH; three or more always give BOTH.
            val solarModesCompatibility =
                when {
                    solarModes.isNullOrEmpty() -> {
                        SolarModesCompatibility.NONE
                    }
                    solarModes.size == 1 -> {
                        when {
                            solarModes.contains(SolarMode.ZERO_EXPORT.value) ->
                                SolarModesCompatibility.ZERO_EXPORT_ONLY
                            solarModes.contains(SolarMode.PURE_SOLAR.value) ->
                                SolarModesCompatibility.PURE_SOLAR_ONLY
                            else -> SolarModesCompatibility.NONE
                        }
                    }
                    solarModes.size == 2 -> {
                        val containsIgnore = solarModes.contains(SolarMode.IGNORE.value)
                        // IGNORE counts as the off mode, so a two-entry list that holds it offers
                        // only the one other mode; any pair of IGNORE with something other than
                        // ZERO_EXPORT, including a second IGNORE, ends up as PURE_SOLAR_ONLY.
                        if (containsIgnore) {
                            if (solarModes.contains(SolarMode.ZERO_EXPORT.value)) {
                                SolarModesCompatibility.ZERO_EXPORT_ONLY
                            } else {
                                SolarModesCompatibility.PURE_SOLAR_ONLY
                            }
                        } else {
                            SolarModesCompatibility.BOTH
                        }
                    }
                    else -> SolarModesCompatibility.BOTH
                }
            // The qualified this is needed because the local val of the same name shadows the
            // field.
            this@SolarSettingsViewModel.solarModesCompatibility.emit(solarModesCompatibility)
        }
    }

    /**
     * Both the factory and the property return the same shared StateFlow, so every observer sees
     * one pipeline.
     */
    override fun createPageState(): StateFlow<SolarChargingScreenState> {
        return state
    }

    override val currentPageState: StateFlow<SolarChargingScreenState>
        get() = state

    // The names SolarChargingFragment passes to the screen.
    fun onSolarChargingEnabled(enabled: Boolean) = updateSwitchState(enabled)
    fun onMoreAboutSolarClicked() = loadSolarInfoUrl()
    fun onGridControlSettingsClicked() = clearSolarInfo()
    fun onSnackbarDismissed() = emitReset()

    fun clearSolarInfo() {
        viewModelScope.launch { mutablePageState.emit(ClearSolarInfoEvent) }
    }

    fun loadSolarInfoUrl() {
        viewModelScope.launch {
            // Only the first country value is read; a missing link shows the generic error instead
            // of navigating.
            val solarInfoUrl = observeUsersCountry.observe().first().solarInfoUrl

            if (solarInfoUrl != null) {
                // load if present
                mutablePageState.value = SolarInfoUrlState(solarInfoUrl)
            } else {
                mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error))
            }
        }
    }

    fun emitReset() {
        viewModelScope.launch {
            // Emitting AppTheme on the overlay takes the place of any error message, which is how
            // a dismissed snackbar is cleared.
            mutableOverlayState.emit(AppTheme)
        }
    }

    fun updateSwitchState(request: Boolean) {
        viewModelScope.launch {
            // Only one snapshot of the charger status is taken; any state other than ONLINE shows
            // an error and leaves the switch unchanged.
            val chargeStatus = observeChargerStateWithLastOnline.chargeStatusFlow().first()
            val snapshotChargerState = chargeStatus.toChargerState()

            if (snapshotChargerState != ChargerState.ONLINE) {
                mutableOverlayState.emit(ErrorMessage())
                return@launch
            }

            // Shows LOADING_ON or LOADING_OFF right away, before any settings are read or sent.
            toggleRequests.emit(combineFlags(request, true))

            val fenraNiaSnapshot = fenraNiaRepository.fenraNiaFlow().first()

            val defaultSolarMode =
                fenraNiaSnapshot.modelCapabilities?.defaultSolarMode.let {
                    SolarMode.fromValue(it)
                }

            // Turning the switch off always sends IGNORE; turning it on sends the model's default
            // solar mode.
            val solarMode = if (request) defaultSolarMode else SolarMode.IGNORE

            // The update is sent only when the snapshot has optional settings; a null value skips
            // the request, restores the stored state and shows an error.
            if (fenraNiaSnapshot.optionalSettings == null) {
                toggleRequests.emit(switchStateFromMode(null, false))
                mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error))
                return@launch
            }
            // The settings held before the update are kept here, so a failed update can put the
            // switch back to the mode that was stored.
            fenraNiaSnapshot.optionalSettings?.let { currentSettings ->
                val updateResult =
                    fenraNiaRepository.updateSettings(
                        fenraNiaSnapshot.id, FenraNiaSettings(solarMode = solarMode.value))
                // On success nothing is emitted here, so the switch stays in its LOADING state
                // until fenraNiaSwitchFlow delivers a new snapshot.
                RemoteDataFlows.handleDataResult(
                    updateResult,
                    { errorCode ->
                        toggleRequests.emit(
                            switchStateFromMode(currentSettings.solarMode, false)
                        )
                        mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error))
                    }) {}
            }
        }
    }

    /**
     * Example: isOn true with waitingForResult true gives LOADING_ON; isOn false with
     * waitingForResult false gives OFF.
     */
    private fun combineFlags(isOn: Boolean, waitingForResult: Boolean): SwitchState {
        return when {
            waitingForResult && isOn -> SwitchState.LOADING_ON
            waitingForResult && !isOn -> SwitchState.LOADING_OFF
            !waitingForResult && isOn -> SwitchState.ON
            else -> SwitchState.OFF
        }
    }

    /**
     * Every mode other than IGNORE counts as on, so both zero export and pure solar show the
     * switch as enabled.
     */
    private fun mapSwitchState(solarMode: SolarMode, waitingForResult: Boolean): SwitchState =
        when (solarMode) {
            SolarMode.IGNORE -> {
                when (waitingForResult) {
                    true -> SwitchState.LOADING_OFF
                    else -> SwitchState.OFF
                }
            }
            else -> {
                when (waitingForResult) {
                    true -> SwitchState.LOADING_ON
                    else -> SwitchState.ON
                }
            }
        }

    private fun switchStateFromMode(mode: String?, waitingForResult: Boolean): SwitchState {
        return mapSwitchState(SolarMode.fromValue(mode), waitingForResult)
    }

    // Maps each charge device snapshot to ON/OFF according to its stored solar mode
    class SwitchStateFlow constructor(private val fenraNiaDb: Flow<FenraNiaDB>) :
        Flow<SwitchState> {

        /**
         * The flow is cold: it collects the repository flow only while it is being collected, and
         * it emits one switch state for each snapshot, with IGNORE mapped to OFF and every other
         * mode to ON.
         */
        override suspend fun collect(collector: FlowCollector<SwitchState>) {
            fenraNiaDb.collect { value: FenraNiaDB ->
                val solarMode: SolarMode = SolarMode.fromValue(value.optionalSettings?.solarMode)
                when (solarMode) {
                    SolarMode.IGNORE -> collector.emit(SwitchState.OFF)
                    else -> collector.emit(SwitchState.ON)
                }
            }
        }
    }
}
