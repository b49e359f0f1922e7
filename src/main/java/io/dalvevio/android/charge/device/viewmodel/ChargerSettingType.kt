/*
 * Names four charger settings as plain constants without extra data.
 */
package io.dalvevio.android.charge.device.viewmodel

enum class ChargerSettingType {
    APPROVE_PLUGIN,
    LOCK_CHARGER_BUTTONS,
    SLEEP_WHEN_INACTIVE,
    AVOID_PEAK_CHARGING
}
