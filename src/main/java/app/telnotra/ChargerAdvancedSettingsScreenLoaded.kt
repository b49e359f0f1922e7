/*
 * Carries the loaded charger advanced-settings screen's data: firmware, section visibility flags,
 * installer mode, unlink dialog and progress flags, and a message.
 */
package app.telnotra

import app.charge.state.MessageResource

/**
 * The show flags gate visibility only; the values they gate are non-null whatever the flag says.
 */
data class ChargerAdvancedSettingsScreenLoaded(
    val deviceId: String,
    val showFirmwareVersion: Boolean,
    val firmwareVersion: String,
    val showChargerConfigSection: Boolean,
    val showAllowInstallerModeSection: Boolean,
    val chargerAdvanceSettingInfo: ChargerAdvanceSettingInfo,
    val isAllowInstallerMode: Boolean,
    val showConfirmUnlinkDialog: Boolean,
    val showUnlinkingInProgress: Boolean,
    val notify: MessageResource
) : ChargerScreenState()
