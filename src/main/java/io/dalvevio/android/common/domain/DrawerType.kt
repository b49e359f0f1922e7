/*
 * Names four drawer types: duration, temperature, percentage and amps.
 */
package io.dalvevio.android.common.domain

enum class DrawerType {
    DURATION,
    TEMPERATURE,
    PERCENTAGE,
    AMPS
}
