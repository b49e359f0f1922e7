/*
 * Enumerates five battery levels, declared in order from EMPTY to FULL.
 */
package io.dalvevio.android.common.viewmodel

enum class BatteryIcon {
    EMPTY,
    LOW,
    HALF,
    THREE_QUARTERS,
    FULL
}
