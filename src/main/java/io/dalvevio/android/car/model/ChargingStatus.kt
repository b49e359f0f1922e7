/*
 * Lists the charging states a car can report, including unknown and faulted.
 */
package io.dalvevio.android.car.model

enum class ChargingStatus {
    DC_CHARGING,
    CHARGING,
    NOT_CHARGING,
    BATTERY_FULL,
    UNPLUGGED,
    UNKNOWN,
    FAULTED,
}
