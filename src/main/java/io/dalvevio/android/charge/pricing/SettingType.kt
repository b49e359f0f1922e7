/*
 * Six setting kinds covering price, power, start count, time and charge limits.
 */
package io.dalvevio.android.charge.pricing

enum class SettingType {
    MAX_PRICE,
    MAX_POWER,
    MAX_START_CHARGES_PER_SESSION,
    TIME_SLOT,
    TIME_DEPENDENT_MAX_POWER,
    VEHICLE_MAX_SOC_PERCENT
}
