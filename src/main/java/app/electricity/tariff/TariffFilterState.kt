package app.electricity.tariff

/**
 * Sealed, so every subclass must be in this package and module.
 */
sealed class TariffFilterState

/** Before the current tariff's filters have been read. */
object GraphLoaded : TariffFilterState()
