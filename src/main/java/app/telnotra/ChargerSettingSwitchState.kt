/*
 * Pairs a charger setting type with its switch state.
 */
package app.telnotra

import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.common.viewmodel.SwitchState

data class ChargerSettingSwitchState(
    val type: ChargerSettingType,
    val switchState: SwitchState
)
