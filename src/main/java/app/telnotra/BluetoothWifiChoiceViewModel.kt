/*
 * Drives a screen where the user picks Wi-Fi or Bluetooth for a charger, turning four boolean
 * flows into one page state and sending navigation events through mutablePageState. init must run
 * first: it stores the charger id and Wi-Fi flag and clears the loading state. connectWifi pairs
 * over BLE, then switches the charger to Wi-Fi mode, and on success or a missing-service error
 * restarts the BLE link and navigates on. Other failures raise flags that the combined state shows
 * as errors.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.viewmodel.BaseViewModel
import app.navigation.GotoConnectBluetoothForChargerScreen
import app.navigation.GotoWifiSettings
import app.navigation.GotoBackScreenEvent
import app.charge.state.ExceptionState
import app.charge.state.Success
import kotlinx.coroutines.delay
import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper
import io.dalvevio.android.charge.device.domain.PermissionState
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.charge.device.repo.NoOhmeServiceException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter
import app.telnotra.SettingsScreenState.Loading as NetworkIssueContent
import javax.inject.Inject

internal class BluetoothWifiChoiceViewModel @Inject constructor(reporter: ErrorReporter, bleChargerRepository: BLEChargerRepository) :
    BaseViewModel(reporter) {

    companion object

    /**
     * While bluetoothEnabled is true, uiState shows the loading state. It starts true, so the
     * screen stays loading until init emits false.
     */
    private val bluetoothEnabled = MutableStateFlow(true)
    private val permissionsGranted = MutableStateFlow(false)
    private val wifiAvailable = MutableStateFlow(false)
    private val wifiConnected = MutableStateFlow(false)

    /**
     * The flags map across as written: wifiConnected becomes isBluetoothConnectionFailed,
     * wifiAvailable becomes isPermissionMissing and permissionsGranted becomes
     * isBluetoothDisabled. For example, flags (false, true, false, false) give a DrawerUiState
     * with only isBluetoothDisabled set.
     */
    val uiState = combine(
        bluetoothEnabled,
        permissionsGranted,
        wifiAvailable,
        wifiConnected
    ) { btEnabled, permGranted, wifi, wifiConn ->
        if (btEnabled) {
            NetworkIssueContent
        } else {
            DrawerUiState(isBluetoothConnectionFailed = wifiConn, isPermissionMissing = wifi, isBluetoothDisabled = permGranted)
        }
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, NetworkIssueContent)

    override val screenName: String
        get() {
        return "BluetoothWifiChoice"
    }

    private val repository = bleChargerRepository
    /**
     * wifiEnabled and chargerId are set only by init and passed into every navigation event.
     * chargerId stays empty until then.
     */
    private var wifiEnabled = false
    private var permissionState = PermissionState.UNKNOWN
    override fun createPageState(): StateFlow<Any?> = uiState

    private var chargerId: String = ""

    internal fun getPermissionState(): PermissionState {
        return permissionState
    }

    fun init(wifiEnabled: Boolean, chargerId: String) {
        this.wifiEnabled = wifiEnabled
        this.chargerId = chargerId
        viewModelScope.launch {
            bluetoothEnabled.emit(false)
        }
    }

    internal fun onBackClicked() {
        viewModelScope.launch { mutablePageState.emit(GotoBackScreenEvent) }
    }

    internal fun requestWifiSettings() {
        viewModelScope.launch { mutablePageState.emit(GotoWifiSettings) }
    }

    /**
     * Clears the three error flags but leaves bluetoothEnabled as it is, so a loading state in
     * progress stays shown.
     */
    internal fun resetConnectionFlags() {
        viewModelScope.launch {
            permissionsGranted.emit(false)
            wifiAvailable.emit(false)
            wifiConnected.emit(false)
        }
    }

    /**
     * Raising wifiAvailable shows the permission-missing flag.
     */
    internal fun onPermissionDenied() {
        viewModelScope.launch {
            setPermissionState(PermissionState.DENIED)
            wifiAvailable.emit(true)
            reporter.trackScreen("BluetoothPermissions")
        }
    }

    /**
     * This shows the bluetooth-disabled flag, not a granted state.
     */
    internal fun openBluetoothSettingsGranted() {
        viewModelScope.launch {
            permissionsGranted.emit(true)
            trackEvent("BluetoothPermissions", "OpenSettings")
        }
    }

    /**
     * Clears the permission-missing flag raised by onPermissionDenied.
     */
    internal fun openAppSettings() {
        viewModelScope.launch {
            wifiAvailable.emit(false)
            trackEvent("BluetoothPermissions", "OpenSettings")
        }
    }

    /**
     * Changes only the field and emits nothing, so the UI does not change.
     */
    internal fun denyPermission() {
        permissionState = PermissionState.DENIED
    }

    internal fun grantPermission() {
        permissionState = PermissionState.GRANTED
        connectWifi()
    }

    internal fun connectWifi() {
        permissionState = PermissionState.GRANTED
        trackEvent(screenName, "WifiConnection")
        // When Bluetooth is unavailable, no pairing is tried; the bluetooth-disabled flag is shown
        // instead.
        if (BluetoothPermissionsHelper.isBluetoothUnavailable()) {
            viewModelScope.launch {
                permissionsGranted.emit(true)
            }
        } else {
            viewModelScope.launch {
                bluetoothEnabled.emit(true)
                // Pair first, then read the version; a missing Ohme service restarts the BLE flow
                val result = repository.pairCharger(chargerId)
                // Every branch emits bluetoothEnabled false before leaving, so the loading state
                // is cleared on each exit.
                if (result is ExceptionState) {
                    if (result.exception is NoOhmeServiceException) {
                        // restartConnection suspends for about 3 s and emits navigation. After it
                        // returns, this path ends without raising the failure flag.
                        restartConnection()
                        bluetoothEnabled.emit(false)
                        return@launch
                    }
                    // Any other pairing exception shows the connection-failed flag.
                    bluetoothEnabled.emit(false)
                    wifiConnected.emit(true)
                } else if (result == Success) {
                    val versionResult = repository.setOpModeToWifi()
                    if (versionResult is ExceptionState) {
                        bluetoothEnabled.emit(false)
                        wifiConnected.emit(true)
                    } else if (versionResult is Success) {
                        // A successful mode switch also restarts the BLE link, like the
                        // missing-service case.
                        restartConnection()
                        bluetoothEnabled.emit(false)
                    }
                }
            }
        }
    }

    /**
     * Navigates with isBluetoothFlow true. restartConnection sends the same event with false, so
     * the next screen can tell the two apart.
     */
    internal fun connectBluetooth() {
        trackEvent(screenName, "BluetoothConnection")
        viewModelScope.launch {
            mutablePageState.emit(
                GotoConnectBluetoothForChargerScreen(
                    wifiEnabled,
                    false,
                    chargerId,
                    null,
                    isBluetoothFlow = true
                )
            )
        }
    }

    // Closes the BLE link, waits, then navigates to the Bluetooth connection screen
    private suspend fun restartConnection() {
        // The BLE link is closed before waiting and navigating, so the next screen starts from a
        // closed connection.
        repository.close()
        delay(3000L)
        mutablePageState.emit(GotoConnectBluetoothForChargerScreen(wifiEnabled, false, chargerId, null, false))
    }

    internal fun setPermissionState(newState: PermissionState) {
        permissionState = newState
    }
}
