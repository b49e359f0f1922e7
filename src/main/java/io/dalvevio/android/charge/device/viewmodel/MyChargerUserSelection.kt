package io.dalvevio.android.charge.device.viewmodel

/**
 * The [MyChargerUserSelection] specifies possible selectable item types.
 */
enum class MyChargerUserSelection {
    LEARN_WHAT_YOU_CAN_DO,
    WIFI,
    HOW_YOUR_CHARGER_WORKS,
    LEARN_MORE_ABOUT_PEAK_CHARGING,
    ADVANCED_SETTINGS,
    ON_REGULATED_CHARGING_LEARN_MORE
}
