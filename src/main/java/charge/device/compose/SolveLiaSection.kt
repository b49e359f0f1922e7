package charge.device.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.common.viewmodel.SwitchState

/**
 * Emits three rows with no wrapping layout, so they stack however the caller's container arranges
 * its children. Each row passes its own ChargerSettingType to the shared onSettingChange, which is
 * how the one callback tells the three switches apart.
 */
@Composable
internal fun SolveLiaSection(
    approvePlugIn: Boolean,
    approvePlugInSettingSwitchState: SwitchState,
    lockChargerButtons: Boolean,
    lockChargerButtonsSettingSwitchState: SwitchState,
    sleepWhenInactive: Boolean,
    sleepWhenInactiveSettingSwitchState: SwitchState,
    sleepWhenInactiveEnabled: Boolean,
    onSettingChange: (ChargerSettingType, Boolean) -> Unit,
) {

    ChargerSettingRow(
        checked = approvePlugIn,
        switchState = approvePlugInSettingSwitchState,
        iconResId = R.drawable.approve,
        titleResId = R.string.approve_each_plug_in,
        descriptionResId = R.string.approve_each_plug_in_desc,
        settingType = ChargerSettingType.APPROVE_PLUGIN,
        onSettingChange = onSettingChange,
        modifier = Modifier.fillMaxWidth(),
    )

    ChargerSettingRow(
        checked = lockChargerButtons,
        switchState = lockChargerButtonsSettingSwitchState,
        iconResId = R.drawable.padlock,
        titleResId = R.string.lock_charger_buttons,
        descriptionResId = R.string.lock_charger_buttons_desc,
        settingType = ChargerSettingType.LOCK_CHARGER_BUTTONS,
        onSettingChange = onSettingChange,
        modifier = Modifier.fillMaxWidth(),
    )

    // Only this row receives an enabled flag; the other two rows use ChargerSettingRow's default
    // for enabled.
    ChargerSettingRow(
        checked = sleepWhenInactive,
        switchState = sleepWhenInactiveSettingSwitchState,
        iconResId = R.drawable.moon,
        titleResId = R.string.sleep_when_inactive,
        descriptionResId = R.string.sleep_when_inactive_desc,
        settingType = ChargerSettingType.SLEEP_WHEN_INACTIVE,
        onSettingChange = onSettingChange,
        modifier = Modifier.fillMaxWidth(),
        enabled = sleepWhenInactiveEnabled,
    )
}
