/*
 * Declares three solar capability values as a fixed enumeration.
 */
package io.dalvevio.android.charge.device.model

enum class SolarAppSupportedCapabilities {
    IGNORE,
    PURE_SOLAR,
    ZERO_EXPORT
}
