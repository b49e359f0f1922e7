package app.telnotra

import app.charge.state.AppTheme as EmptyMessage
import app.charge.state.MessageResource
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * With no arguments this gives the starting state: no drawers, no message, button enabled.
 * wifiConnectScreen() runs anew for each such construction.
 */
data class ChargerToWifiBluetoothScreenState(
    val textFields: ChargerToWifiBluetoothTextFields = wifiConnectScreen(),
    val showCouldntConnectDrawer: Boolean = false,
    val showEnablePermissionDrawer: Boolean = false,
    val showEnableBluetoothDrawer: Boolean = false,
    val notify: MessageResource = EmptyMessage,
    val connectToChargerButtonState: ButtonState = ButtonState.ENABLED
)
