/*
 * Names four brush choices for battery text as plain constants without fields.
 */
package io.dalvevio.android.home.domain

enum class BatteryTextBrush {
    NORMAL,
    MAX,
    SOLAR_BOOST,
    SOLAR_MAX,
}
