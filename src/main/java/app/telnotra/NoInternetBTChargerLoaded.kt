/*
 * Bluetooth-screen state for a charger reached without internet. It holds the charger's identity
 * and status, flags for the locked-buttons and plug-in-approval texts, the approve and retry
 * button states, drawer and permission-rationale flags, and a message to show.
 */
package app.telnotra

import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.charge.device.viewmodel.ChargingStatusIconColor
import io.dalvevio.android.common.viewmodel.ButtonState

data class NoInternetBTChargerLoaded(
    val chargerName: String,
    val chargerImageResource: Int,
    val chargerStatusIconColor: ChargingStatusIconColor,
    val chargerStatusText: TextResource,
    val showChargerButtonsLockedText: Boolean,
    val showApproveEachPluginEnabledText: Boolean,
    val showApprovePluginButton: Boolean,
    val approvePluginButtonsState: ButtonState,
    val approvePluginTryAgainButtonsState: ButtonState,
    val showPluginApprovedText: Boolean,
    val showCouldntConnectDrawer: Boolean,
    val showBluetoothPermissionRationale: Boolean,
    val notify: MessageResource,
) : BluetoothUiState()
