package app.charge

/**
 * Sealed, so every subclass must be in this module and package.
 */
sealed class SmartChargingUiBase
