/*
 * Drives a Bluetooth charger screen by merging the repository's scan event and charger state with
 * local flags into one UI state that is shared eagerly. startMonitoring and restartMonitoring read
 * the current scan event and, if the charger has answered, ask the repository to approve a plugin.
 * The result of that request sets answeredFlow, busyFlow and the overlay, and those changes flow
 * back into uiState. setConnected and requestRefresh only feed the disconnected flag.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.seldanix.chargerDrawable
import app.seldanix.chargerLabel
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.MessageResource as OverlayState
import app.charge.state.Success
import app.charge.state.TextResource
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.charge.device.repo.BLEChargerRepository.ScanningState.CHARGER_ANSWERED
import io.dalvevio.android.charge.device.viewmodel.ChargingStatusIconColor
import io.dalvevio.android.charge.device.viewmodel.ChargingStatusIconColor.GREEN
import io.dalvevio.android.charge.device.viewmodel.ChargingStatusIconColor.ORANGE
import io.dalvevio.android.common.viewmodel.ButtonState.BUSY
import io.dalvevio.android.common.viewmodel.ButtonState.ENABLED
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class BluetoothChargingViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val bleChargerRepository: BLEChargerRepository
) : BaseViewModel(reporter) {
    /**
     * True while an approval request is running, which sets both approve buttons to BUSY.
     */
    private val answeredFlow = MutableStateFlow(false)
    /**
     * Set after a successful approval and cleared after an exception; it controls the "plugin
     * approved" text.
     */
    private val busyFlow = MutableStateFlow(false)
    /**
     * replay = 1 keeps the last connection value for any later collector.
     */
    private val connectedEvents = MutableSharedFlow<Boolean>(replay = 1)
    private val refreshEvents = MutableSharedFlow<Unit>()

    // Disconnected when a "not connected" event arrives; a refresh clears it.
    private val _disconnectedFlow = merge(
        connectedEvents.map { !it },
        refreshEvents.map { false }
    ).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        false
    )
    override val screenName = "BluetoothCharging"

    /**
     * The six-flow combine passes its values as an array, so each cast below depends on the
     * argument order here. No state is built until every source has emitted, and
     * NoInternetBTChargerLoading is shown until then.
     */
    val uiState = combine(
        bleChargerRepository.eventFlow,
        bleChargerRepository.stateFlow,
        answeredFlow,
        mutableOverlayState,
        _disconnectedFlow,
        busyFlow
    ) { values ->
        val scanningState = values[0] as BLEChargerRepository.ScanningState
        val chargerState = values[1] as BLEChargerRepository.ChargerState
        val answered = values[2] as Boolean
        val overlayState = values[3] as OverlayState
        val disconnected = values[4] as Boolean
        val busy = values[5] as Boolean
        val buttonState = if (answered) BUSY else ENABLED
        NoInternetBTChargerLoaded(
            chargerName = chargerState.chargerModelType.chargerLabel,
            chargerImageResource = chargerState.chargerModelType.chargerDrawable,
            chargerStatusIconColor = iconColor(scanningState),
            chargerStatusText = textResource(scanningState),
            showChargerButtonsLockedText = chargerState.buttonsLocked,
            showApproveEachPluginEnabledText = chargerState.approveEveryPlugin,
            showApprovePluginButton = chargerState.pendingApproval,
            approvePluginButtonsState = buttonState,
            approvePluginTryAgainButtonsState = buttonState,
            showPluginApprovedText = busy && !chargerState.pendingApproval,
            showCouldntConnectDrawer = overlayState is ErrorMessage,
            showBluetoothPermissionRationale = disconnected,
            notify = overlayState
        )
    }
    .stateIn(viewModelScope, SharingStarted.Eagerly, NoInternetBTChargerLoading)

    override fun createPageState() = uiState

    fun startMonitoring() {
        viewModelScope.launch {
            collectChargingState()
        }
    }

    fun restartMonitoring() {
        viewModelScope.launch {
            resetAnswered()
            collectChargingState()
        }
    }

    /**
     * first() takes only one scan event and does not keep watching, so a later answer needs
     * another call.
     */
    private suspend fun collectChargingState() {
        val scanningState = bleChargerRepository.eventFlow.first()
        // If the charger has not answered, no approval is attempted and the couldn't-connect
        // drawer is shown through ErrorMessage.
        if (scanningState != CHARGER_ANSWERED) {
            viewModelScope.launch {
                mutableOverlayState.emit(ErrorMessage())
            }
            return
        }
        // This is set before the suspending approval call so that the buttons stay BUSY for its
        // whole duration.
        answeredFlow.emit(true)
        val stateResponse = bleChargerRepository.approveAPlugin()
        if (stateResponse is Success) {
            // busy is raised before answered is cleared, so the approved text appears as the
            // buttons become ENABLED again.
            busyFlow.emit(true)
            answeredFlow.emit(false)
            return
        }
        if (stateResponse is ExceptionState) {
            answeredFlow.emit(false)
            busyFlow.emit(false)
            mutableOverlayState.emit(ErrorMessage())
        }
    }

    fun requestRefresh() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /**
     * Replacing the overlay with AppTheme hides the drawer, because the drawer shows only for
     * ErrorMessage.
     */
    fun resetAnswered() {
        viewModelScope.launch {
            mutableOverlayState.emit(AppTheme)
        }
    }

    /**
     * Passing false shows the permission rationale until true is passed or requestRefresh runs.
     */
    fun setConnected(value: Boolean) {
        viewModelScope.launch {
            connectedEvents.emit(value)
        }
    }

    /**
     * Only CHARGER_ANSWERED gives GREEN, and every other scanning state gives ORANGE, the same
     * split that textResource uses.
     */
    private fun iconColor(scanningState: BLEChargerRepository.ScanningState): ChargingStatusIconColor {
        return if (scanningState == CHARGER_ANSWERED) {
            GREEN
        } else {
            ORANGE
        }
    }

    private fun textResource(scanningState: BLEChargerRepository.ScanningState): TextResource {
        return if (scanningState == CHARGER_ANSWERED) {
            TextResource(R.string.bt_charger_connected)
        } else {
            TextResource(R.string.bt_looking_for_charger)
        }
    }

    companion object
}
