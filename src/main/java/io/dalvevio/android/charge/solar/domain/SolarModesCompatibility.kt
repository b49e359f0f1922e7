/*
 * Enumerates four solar mode support cases: none, either mode alone, or both.
 */
package io.dalvevio.android.charge.solar.domain

enum class SolarModesCompatibility {
    NONE,
    ZERO_EXPORT_ONLY,
    PURE_SOLAR_ONLY,
    BOTH,
}
