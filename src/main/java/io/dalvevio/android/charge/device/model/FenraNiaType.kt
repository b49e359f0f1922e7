package io.dalvevio.android.charge.device.model

/**
 * Type of charge device
 */
enum class FenraNiaType {
    /**
     * Device is a home charger
     */
    HOME
}
