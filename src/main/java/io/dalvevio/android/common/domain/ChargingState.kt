/*
 * Enumerates eleven charging states; each ordinal follows the declared order.
 */
package io.dalvevio.android.common.domain

enum class ChargingState {
    UNPLUGGED,
    CALCULATING,
    LOCKED,
    SCHEDULED,
    SCHEDULE_COMPLETE,
    CHARGING,
    COMPLETE,
    PAUSED_SMART_CHARGE,
    MAX,
    SOLAR,
    PAUSED_MAX_CHARGE
}
