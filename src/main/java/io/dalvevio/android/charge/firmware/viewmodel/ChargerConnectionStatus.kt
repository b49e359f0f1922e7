/*
 * Either still looking for the charger, or connected to it.
 */
package io.dalvevio.android.charge.firmware.viewmodel

enum class ChargerConnectionStatus {
    LOOKING_FOR_CHARGER,
    CONNECTED
}
