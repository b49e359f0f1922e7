/*
 * Holds one charger setting's type, whether it is present, and its switch state.
 */
package io.dalvevio.android.charge.device.domain

import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.common.viewmodel.SwitchState

data class ChargerSetting(
    val chargerSettingType: ChargerSettingType,
    val settingPresent:Boolean,
    val setting:SwitchState
) {
    // The names the my-charger screen reads.
    val enabled get() = settingPresent
    val switchState get() = setting
}
