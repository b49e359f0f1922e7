/*
 * Renders three charger setting rows: approve each plug-in, lock charger buttons and sleep when
 * inactive. Each row gets its current value, a SwitchState, and its own icon and string resources.
 * The rows are emitted in sequence with no container here, so their arrangement comes from the
 * caller's layout. All three share the onSettingChange callback and are told apart by the
 * ChargerSettingType each one passes.
 */
package charge.device.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.common.viewmodel.SwitchState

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
        enabled = approvePlugIn,
        switchState = approvePlugInSettingSwitchState,
        iconRes = R.drawable.approve,
        titleRes = R.string.approve_each_plug_in,
        descRes = R.string.approve_each_plug_in_desc,
        type = ChargerSettingType.APPROVE_PLUGIN,
        onSettingChange = onSettingChange,
        modifier = Modifier.fillMaxWidth(),
    )

    ChargerSettingRow(
        enabled = lockChargerButtons,
        switchState = lockChargerButtonsSettingSwitchState,
        iconRes = R.drawable.padlock,
        titleRes = R.string.lock_charger_buttons,
        descRes = R.string.lock_charger_buttons_desc,
        type = ChargerSettingType.LOCK_CHARGER_BUTTONS,
        onSettingChange = onSettingChange,
        modifier = Modifier.fillMaxWidth(),
    )

    // This row's enabled value is true only when both flags are true. For example,
    // sleepWhenInactive = true with sleepWhenInactiveEnabled = false passes false, while its
    // switchState is still forwarded unchanged.
    ChargerSettingRow(
        enabled = sleepWhenInactive && sleepWhenInactiveEnabled,
        switchState = sleepWhenInactiveSettingSwitchState,
        iconRes = R.drawable.moon,
        titleRes = R.string.sleep_when_inactive,
        descRes = R.string.sleep_when_inactive_desc,
        type = ChargerSettingType.SLEEP_WHEN_INACTIVE,
        onSettingChange = onSettingChange,
        modifier = Modifier.fillMaxWidth(),
    )
}
