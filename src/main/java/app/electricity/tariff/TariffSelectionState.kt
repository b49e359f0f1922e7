package app.electricity.tariff

/**
 * Sealed, so every subclass must be in this package and module.
 */
sealed class ContentViewHost
