package app.viewmodel

import io.dalvevio.android.common.viewmodel.BatteryIcon

/** The battery icon for a state-of-charge percentage (0..100), in quarter steps. */
val Int.batteryIcon: BatteryIcon
    get() = when {
        this < 10 -> BatteryIcon.EMPTY
        this < 38 -> BatteryIcon.LOW
        this < 63 -> BatteryIcon.HALF
        this < 88 -> BatteryIcon.THREE_QUARTERS
        else -> BatteryIcon.FULL
    }
