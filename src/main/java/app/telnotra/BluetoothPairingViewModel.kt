/*
 * Runs the charger pairing screen. configure combines pairingState with the overlay flow into one
 * screen state. The Bluetooth, permission and retry callbacks then move pairingState between
 * NextSessionStatus, FenraNiaRepository (busy), ConnectionErrorState, PermissionDeniedState and
 * PermissionsRequiredState. With bleOnly the result comes from bleChargerRepository.pairCharger
 * inside a coroutine; otherwise selsariaRepository.connect is called and the outcome arrives later
 * on events(). A successful pairing posts a navigation value to mutablePageState. configure has to
 * run before any other call, because it sets chargerId and the state flow that the other methods
 * read.
 */
package app.telnotra

import app.fenrania.SelsariaConnectedEvent2
import app.fenrania.SelsariaDisconnectedEvent
import app.fenrania.SelsariaFailedEvent
import app.fenrania.SelsariaRepository
import app.charge.state.ErrorMessage
import app.charge.state.RemoteDataFlows
import app.navigation.GotoSuccessForChargerScreen
import app.navigation.GotoWifiNetworksForChargerScreen
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper
import io.dalvevio.android.charge.device.domain.PermissionState
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.charge.device.repo.NoOhmeServiceException
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import logging.Logger2
import javax.inject.Inject

/**
 * Drives charger pairing over plain BLE (bleOnly) or SelsaRia, merging pairing state and overlay
 * messages into one screen state.
 */
class BluetoothPairingViewModel @Inject constructor(reporter: ErrorReporter2,
                                private val selsariaRepository: SelsariaRepository,
                                private val bleChargerRepository: BLEChargerRepository) : BaseViewModel(reporter) {

    companion object {}

    /**
     * Set only by configure; onPermissionGranted, onTryAgain and retryAfterPermission read it, so
     * calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var chargerId: String
    /**
     * Gates observeSelsariaEvents, which acts on events only while this is true; reportScreenView
     * sets it and clearConnectionLost clears it.
     */
    private var connectionLost: Boolean = false
    private var charging: Boolean = false
    private var chargerModel: String? = null
    private var wifiMode: Boolean = false
    private var bleOnly = false

    /**
     * Single source for which drawer shows and whether the connect button is BUSY.
     */
    private val pairingState = MutableStateFlow<WifiScreenState>(NextSessionStatus)

    /**
     * Holds a fixed default until configure swaps in the combined flow through setUiStateFlow;
     * screenState and createPageState return whichever flow is current when they are called.
     */
    private var sharedUiState: StateFlow<ChargerToWifiBluetoothScreenState> = MutableStateFlow(ChargerToWifiBluetoothScreenState())
    val screenState
        get() = sharedUiState
    override fun createPageState() = sharedUiState
    private var permissionState: PermissionState = PermissionState.UNKNOWN

    fun getPermissionState() = permissionState

    // The names ConnectChargerWifiBluetoothFragment uses.
    fun currentPermissionState() = permissionState
    /**
     * Goes through the reportScreenView override, so tracking any screen also disconnects SelsaRia
     * and sets connectionLost.
     */
    fun trackScreenView(screenName: String) = reportScreenView(screenName)
    fun onScreenStopped() = clearConnectionLost()

    fun configure(isCharging: Boolean, model: String?, wifiMode: Boolean, bleOnly: Boolean, chargerId: String) {

        this.charging = isCharging


        this.chargerModel = model
        this.wifiMode = wifiMode

        this.bleOnly = bleOnly

        this.chargerId = chargerId

        // The button is BUSY only while the state is FenraNiaRepository, and tryConnect relies
        // on that to ignore repeat taps.
        val combined = combine(pairingState, mutableOverlayState) { wifiScreenState, overlayState ->
            ChargerToWifiBluetoothScreenState(
                textFields = screenFor(bleOnly, wifiMode),
                showCouldntConnectDrawer = wifiScreenState is ConnectionErrorState,
                showEnablePermissionDrawer = wifiScreenState is PermissionDeniedState,
                showEnableBluetoothDrawer = wifiScreenState is PermissionsRequiredState,
                notify = overlayState,
                connectToChargerButtonState = if (wifiScreenState is FenraNiaRepository) ButtonState.BUSY else ButtonState.ENABLED
            )
        }

        // stateIn keeps the combined flow running while it is collected and for 5000 ms after the
        // last collector leaves.
        setUiStateFlow(
            combined
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    initialValue = ChargerToWifiBluetoothScreenState()
                )
        )

        // Each call of configure launches one more collector of events().
        observeSelsariaEvents()

    }

    /**
     * bleOnly takes priority over wifiMode: true/true gives bluetoothScreen, false/true gives
     * wifiPasswordScreen and false/false gives wifiConnectScreen.
     */
    private fun screenFor(bleOnly: Boolean, wifiMode: Boolean) = when {
        bleOnly -> bluetoothScreen()
        wifiMode -> wifiPasswordScreen()
        else -> wifiConnectScreen()
    }

    fun resetState() {
        pairingState.value = NextSessionStatus
    }


    private fun observeSelsariaEvents() {
        viewModelScope.launch {
            // Events arriving while connectionLost is false are dropped without logging; a failed
            // event takes the same route as a connected one, while a disconnect opens the
            // couldn't-connect drawer.
            selsariaRepository.events().collect { event ->
                if (connectionLost) {
                    Logger2.log("Selsaria - received - $event")
                    when (event) {
                        is SelsariaConnectedEvent2 -> {
                            pairingState.value = NextSessionStatus
                            publishUiState()
                        }

                        is SelsariaDisconnectedEvent -> {
                            pairingState.value = NextSessionStatus
                            showConnectionError()
                        }

                        SelsariaFailedEvent -> {
                            pairingState.value = NextSessionStatus
                            publishUiState()
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing to NextSessionStatus makes the combined state show no drawer and an ENABLED button
     * before navigating to the Wi-Fi network list.
     */
    private fun publishUiState() {
        pairingState.value = NextSessionStatus
        mutablePageState.value =
            GotoWifiNetworksForChargerScreen(charging, chargerId, chargerModel)
    }


    private fun tryConnect(id: String) {
        // Repeat taps while the state is FenraNiaRepository stop here; the check reads the cached
        // combined value, which is only meaningful after configure.
        if (screenState.value.connectToChargerButtonState != ButtonState.ENABLED) {
            return
        }
        // When Bluetooth is unavailable the enable-Bluetooth drawer opens, and the
        // reportScreenView call also disconnects SelsaRia and sets connectionLost.
        if (BluetoothPermissionsHelper.isBluetoothUnavailable()) {

            pairingState.value = PermissionsRequiredState
            reportScreenView("BluetoothPermissions")
            return
        }
        // Set before either branch, so the button turns BUSY whichever path runs.
        pairingState.value = FenraNiaRepository
        if (bleOnly) {
            connectToCharger(id)
        } else {
            // The SelsaRia outcome arrives only through events(), handled in observeSelsariaEvents.
            selsariaRepository.connect(id, true)
        }
    }

    private fun connectToCharger(id: String) {
        viewModelScope.launch {
            pairingState.emit(
                FenraNiaRepository
            )
            val pairingResult = bleChargerRepository.pairCharger(id)
            RemoteDataFlows.handleDataResult(pairingResult ,{
                // A failure other than NoOhmeServiceException opens the couldn't-connect drawer;
                // NoOhmeServiceException instead shows a generic error overlay and returns to
                // NextSessionStatus with no drawer.
                if (it !is NoOhmeServiceException) {
                    pairingState.emit(ConnectionErrorState)
                } else {
                    mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error_formal))
                    pairingState.emit(NextSessionStatus)
                }
            }) {
                // On success the screen navigates to the success screen with no charger id, then
                // clears the busy state.
                mutablePageState.emit(GotoSuccessForChargerScreen(charging, null,true))
                pairingState.value = NextSessionStatus
            }
        }
    }

    private fun showConnectionError() {
        // Opens the couldn't-connect drawer and leaves the button ENABLED, so onTryAgain can go
        // ahead.
        pairingState.value = ConnectionErrorState
        reporter.report("BluetoothConnectionError")
    }

    fun onPermissionGranted() {
        permissionState = PermissionState.GRANTED
        tryConnect(chargerId)
    }

    fun onPermissionDenied() {
        permissionState = PermissionState.DENIED
        // Opens the enable-permission drawer; markPermissionDenied records the same permission
        // state without the drawer or the report.
        pairingState.value = PermissionDeniedState
        reporter.report("BluetoothPermissions")
    }

    /**
     * This handler and onPermissionSettingsClicked both close any drawer and track the same event.
     */
    fun onOpenSettingsClicked() {
        pairingState.value = NextSessionStatus
        trackEvent("BluetoothPermissions", "OpenSettings")
    }

    fun onPermissionSettingsClicked() {
        pairingState.value = NextSessionStatus
        trackEvent("BluetoothPermissions", "OpenSettings")
    }

    fun clearConnectionLost() {
        connectionLost = false
    }

    fun onTryAgain() {
        // Every state except FenraNiaRepository leaves the button ENABLED, so this does not block
        // the tryConnect call that follows.
        pairingState.value = ConnectionErrorState
        trackEvent("BluetoothConnectionError", "TryAgain")
        tryConnect(chargerId)
    }

    fun markPermissionDenied() {
        permissionState = PermissionState.DENIED
    }

    fun retryAfterPermission() {
        // Behaves exactly like onPermissionGranted.
        permissionState = PermissionState.GRANTED
        tryConnect(chargerId)
    }

    fun setUiStateFlow(uiState: StateFlow<ChargerToWifiBluetoothScreenState>) {
        sharedUiState = uiState

    }

    /**
     * Every report through this override also disconnects SelsaRia and enables event handling.
     */
    override fun reportScreenView(view: String?, action: String?) {
        super.reportScreenView(view, action)
        selsariaRepository.disconnect()
        connectionLost = true
    }

}
