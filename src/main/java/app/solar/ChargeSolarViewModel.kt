/*
 * Backs a screen for choosing between two solar modes, zero export and pure solar, on a charger
 * whose settings come from FenraNiaRepository. Two selection flows, one per mode, and the overlay
 * flow are combined into uiState, which starts with an empty state. observeDeviceSettings reads
 * the stored mode once to set the initial selection. setSolarMode checks that the charger is
 * online, then hands off to doUpdateSolarMode, which writes the new mode and moves both selection
 * flows through loading, success or rollback states.
 */
package app.solar

import app.charge.ChargeStatusFlowProvider
import app.charge.toChargerState
import app.charge.state.ErrorMessage
import app.charge.state.RefreshContent
import app.charge.state.handleDataResult
import app.fenrania.FenraNiaRepository
import app.navigation.GotoBackScreenEvent as PageError
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import app.solar.ChargeViewState as GridControlSettingsViewState
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.solar.domain.SolarMode
import io.dalvevio.android.common.viewmodel.ListItemState
import io.dalvevio.android.home.domain.ChargerState
import java.text.DecimalFormat
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter
import javax.inject.Inject

class ChargeSolarViewModel @Inject constructor(
    private val fenraNiaRepository: FenraNiaRepository,
    private val observeChargerStateWithLastOnline: ChargeStatusFlowProvider,
    @javax.inject.Named("wholeNumber")
    private val decimalFormat: DecimalFormat,
    reporter: ErrorReporter,
) : BaseViewModel(reporter) {
    /**
     * These flows have no replay and no initial value, so combine emits nothing until both have
     * emitted and the overlay flow has emitted too; until then uiState holds
     * EmptyGridControlSettingsState.
     */
    private val zeroExportState = MutableSharedFlow<ListItemState>()
    private val pureSolarState = MutableSharedFlow<ListItemState>()

    val uiState: StateFlow<GridControlSettingsViewState> =
        combine(zeroExportState, pureSolarState, overlayStateFlow) { zeroExportState, pureSolarState, overlayState ->
            GridControlSettingsState(
                zeroExportState,
                pureSolarState,
                decimalFormat.format(1.44),
                decimalFormat.format(0.72),
                overlayState,
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            EmptyGridControlSettingsState,
        )

    /**
     * Reads the settings once, at construction; later repository changes are not reflected unless
     * observeDeviceSettings is called again.
     */
    init {
        observeDeviceSettings()
    }

    // The names GridControlSettingsFragment passes to the screen.
    fun onSolarModeSelected(solarMode: SolarMode) = setSolarMode(solarMode)
    fun onSnackbarDismissed() = clearOverlayState()

    /**
     * Only emits RefreshContent to the overlay flow; it does not reread the settings itself.
     */
    fun requestRefresh() {
        viewModelScope.launch {
            mutableOverlayState.emit(RefreshContent)
        }
    }

    fun observeDeviceSettings() {
        viewModelScope.launch {
            val fenraNiaDB = fenraNiaRepository.observeFenraNia().first()
            // Any result other than the two handled modes sends PageError, the aliased
            // back-navigation event, so this screen is left rather than shown with no item
            // selected.
            when (SolarMode.fromValue(fenraNiaDB.optionalSettings?.solarMode)) {
                SolarMode.ZERO_EXPORT -> {
                    zeroExportState.emit(ListItemState.SELECTED)
                    pureSolarState.emit(ListItemState.UNSELECTED)
                }

                SolarMode.PURE_SOLAR -> {
                    zeroExportState.emit(ListItemState.UNSELECTED)
                    pureSolarState.emit(ListItemState.SELECTED)
                }

                else -> {
                    // Unsupported solar mode for this screen
                    mutablePageState.emit(PageError)
                }
            }
        }
    }

    fun setSolarMode(solarMode: SolarMode) {
        viewModelScope.launch {
            // Only the first status value is read, so a charger that is not online at the moment
            // of the tap gets an error overlay and no write is attempted.
            if (observeChargerStateWithLastOnline.chargeStatusFlow().first().toChargerState() != ChargerState.ONLINE) {
                mutableOverlayState.emit(ErrorMessage())
                return@launch
            }

            // Fetch device settings
            val fenraNiaDB = fenraNiaRepository.observeFenraNia().first()

            // Do nothing if settings did not change
            if (SolarMode.fromValue(fenraNiaDB.optionalSettings?.solarMode) == solarMode) return@launch

            when (solarMode) {
                SolarMode.ZERO_EXPORT -> {
                    val uiState = uiState.value.asGridControlSettingsState()
                    // A mode whose row is already LOADING is ignored, which stops repeated taps
                    // from sending the same update twice.
                    if (uiState?.zeroExportState == ListItemState.LOADING) return@launch
                    doUpdateSolarMode(fenraNiaDB, solarMode)
                }

                SolarMode.PURE_SOLAR -> {
                    val uiState = uiState.value.asGridControlSettingsState()
                    if (uiState?.pureSolarState == ListItemState.LOADING) return@launch
                    doUpdateSolarMode(fenraNiaDB, solarMode)
                }

                else -> {
                    // Unsupported solar mode for this screen
                    mutablePageState.emit(PageError)
                }
            }
        }
    }

    private suspend fun doUpdateSolarMode(
        fenraNiaDB: FenraNiaDB,
        solarMode: SolarMode,
    ) {
        // The requested mode's flow becomes loadingState and the other becomes defaultState. For
        // example, choosing ZERO_EXPORT while PURE_SOLAR is stored gives loadingState =
        // zeroExportState and defaultState = pureSolarState.
        val (loadingState, defaultState) = when (solarMode) {
            SolarMode.ZERO_EXPORT -> zeroExportState to pureSolarState
            else -> pureSolarState to zeroExportState
        }

        // With no optionalSettings there is nothing to copy the new mode into, so the call reports
        // an error and neither row changes.
        if (fenraNiaDB.optionalSettings == null) {
            mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error))
            return
        }

        loadingState.emit(ListItemState.LOADING)

        fenraNiaRepository.updateSettings(
            fenraNiaDB.id,
            fenraNiaDB.optionalSettings.copy(solarMode = solarMode.value),
        ).handleDataResult(
            onError = { error ->
                mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error))
                defaultState.emit(ListItemState.SELECTED)
                loadingState.emit(ListItemState.UNSELECTED)
            },
            onSuccess = {
                defaultState.emit(ListItemState.UNSELECTED)
                loadingState.emit(ListItemState.NEWLY_SELECTED)
                delay(300)
                loadingState.emit(ListItemState.SELECTED)
            },
        )
    }

    /**
     * The base class's page state is this same uiState flow.
     */
    override fun createPageState(): StateFlow<GridControlSettingsViewState> {
        return uiState
    }
}
