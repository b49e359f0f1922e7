/*
 * Enumerates six mutually exclusive states for the charge target tile, with no attached data.
 */
package io.dalvevio.android.home.domain

enum class ChargeTargetTileState {
    DETAILED,
    SOLAR_MAX_UNPLUGGED,
    SOLAR_MAX_PLUGGED_IN,
    GRID_AND_SOLAR_UNPLUGGED,
    SOLAR_MAX_CHARGE,
    CHARGE_TO_FULL_ASAP,
}
