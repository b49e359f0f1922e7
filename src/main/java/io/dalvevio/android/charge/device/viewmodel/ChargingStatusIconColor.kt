/*
 * The two colors a charging status icon can take.
 */
package io.dalvevio.android.charge.device.viewmodel

enum class ChargingStatusIconColor {
    ORANGE,
    GREEN
}
