/*
 * Drives the avoid-peak-charging settings screen. It combines the charger status, charge session,
 * device, switch and overlay flows into one loaded screen state, and keeps the latest device as
 * each value passes through. Toggling the setting first checks that the charger is online, then
 * puts the switch into a loading state and sends the new value to the device repository. On
 * success it refreshes sessions and clears the stored rules and next-session info. The switch then
 * returns to idle either way.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.charge.ChargeStatusFlowProvider as ChargerStatusFlowProvider
import app.charge.toChargerState
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.Success
import app.charge.state.UnpluggedStatus
import app.charge.state.ViewState
import app.charge.state.toChargeState
import app.charge3.ChargeSessionRepository2
import app.fenrania.FenraNiaRepository
import app.calrolor.CalroLorDao
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.domain.ChargerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class AvoidPeakChargingViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val observeChargerStateWithLastOnline: ChargerStatusFlowProvider,
    private val chargeSessionRepo: ChargeSessionRepository2,
    private val fenraNiaRepository: FenraNiaRepository,
    private val calroLorRepository: CalroLorDao,
) : BaseViewModel(reporter) {

    /**
     * Acts as a guard: only SwitchIdle lets a new update start, so taps made while a request is
     * running are ignored.
     */
    private val switchState = MutableStateFlow<ChargerStatusUiState>(SwitchIdle)
    /**
     * Set on every combined emission, then read by toSwitchState and updateAvoidPeakCharging.
     */
    private lateinit var fenraNia: FenraNiaDB
    var screenState: StateFlow<FenraNiaConstants> = MutableStateFlow(InitialScreenState)

    init {
        viewModelScope.launch {
            // WhileSubscribed(5000) keeps the upstream flows collected for five seconds after the
            // last subscriber leaves, and InitialScreenState is shown until the first combined
            // value arrives.
            screenState = combine(
                observeChargerStateWithLastOnline.chargeStatusFlow(),
                chargeSessionRepo.observeSession(),
                fenraNiaRepository.observeDevice(),
                switchState,
                mutableOverlayState,
            ) { chargerStatus, sessionInfo, device, switchState, overlayState ->
                fenraNia = device
                // The charger counts as plugged in whenever the session state is anything other
                // than UnpluggedStatus.
                RegulatedChargingScreenLoaded(
                    chargerStatus.toChargerState(),
                    sessionInfo.toChargeState() !is UnpluggedStatus,
                    switchState.toSwitchState(),
                    overlayState
                )
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), InitialScreenState)
        }
    }

    private fun ChargerStatusUiState.toSwitchState(): SwitchState =
        when {
            // A pending update wins over the stored setting, so SwitchLoadingEvent(true) gives
            // LOADING_ON even while the device still reports the setting as off.
            this is SwitchLoadingEvent -> if (this.turnOn) SwitchState.LOADING_ON else SwitchState.LOADING_OFF
            // Missing optional settings or a null flag both count as off.
            fenraNia.optionalSettings?.avoidPeakCharging ?: false -> SwitchState.ON
            else -> SwitchState.OFF
        }

    override fun createPageState() = screenState

    fun dismissOfflineAlert() {
        reporter.reportEvent("AvoidPeakCharging", "ChargerOfflineAlertDismiss")
        mutableOverlayState.value = AppTheme
    }

    fun updateAvoidPeakCharging(newValue: Boolean) {
        // An offline charger gets an error overlay and no request is sent.
        if (currentPageState.asLoaded().chargerState == ChargerState.OFFLINE) {
            mutableOverlayState.value = ErrorMessage()
            return
        }
        if (switchState.value !is SwitchIdle) {
            return
        }
        switchState.value = SwitchLoadingEvent(newValue)
        viewModelScope.launch {
            // Takes a local copy so the request uses the device as it was when the update started,
            // even if a new emission arrives meanwhile.
            val fenraNia = fenraNia
            val apiResult = fenraNiaRepository.updateSettings(
                fenraNia.id,
                FenraNiaSettings(
                    avoidPeakCharging = newValue
                )
            )
            if (apiResult !is Success) {
                mutableOverlayState.value = ErrorMessage(R.string.settings_error_update_failed)
            } else {
                // Failures in these follow-up calls are caught, so the switch still returns to
                // idle below.
                try {
                    chargeSessionRepo.refreshSessions()
                    calroLorRepository.deleteAllRules()
                    calroLorRepository.clearNextSessionInfo()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs after both branches, which frees the guard for the next toggle.
            switchState.value = SwitchIdle
        }
    }

    companion object
}
