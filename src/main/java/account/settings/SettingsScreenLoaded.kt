/*
 * Holds every value the loaded settings screen shows, from account, charger and app details to
 * switch, button and dialog states, as one immutable state value.
 */
package account.settings

import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.common.viewmodel.SwitchState

/**
 * As a data class, changes are made with copy, and equality compares all twenty properties, so an
 * unchanged copy equals the original.
 */
data class SettingsScreenLoaded(
    val userName: String,
    val userEmailAddress: String,
    val address: String,
    val chargerType: String,
    val vehicleDetails: String,
    val showTariffNotSet: Boolean,
    val multiCarEnabled: Boolean,
    val myEVSettingTitle: TextResource,
    val showSolarCharging: Boolean,
    val solarChargingEnabledText: TextResource,
    val tariffName: String,
    val distanceUnitButtonState: DualSegmentedButtonState,
    val notificationsSwitchState: SwitchState,
    val chargerId: String,
    val firmwareVersion: String,
    val appVersion: String,
    val dialogState: DialogState,
    val showQASettings: Boolean,
    val simulateUsageGraphData: SwitchState,
    val notify: MessageResource
): SettingsScreenState()
