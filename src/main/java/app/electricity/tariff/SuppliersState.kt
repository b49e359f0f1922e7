package app.electricity.tariff

/**
 * Sealed root for supplier screen states; subclasses must stay in this package and module.
 */
sealed class SuppliersState
