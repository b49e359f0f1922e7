/*
 * Three settings: not solar, or one of two solar variants.
 */
package io.dalvevio.android.common.domain

enum class NonMaxChargingSetting {
    NOT_SOLAR,
    SOLAR_BOOST,
    SOLAR_MAX,
}
