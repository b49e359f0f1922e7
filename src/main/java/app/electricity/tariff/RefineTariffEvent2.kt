/*
 * Sealed base for refine-tariff events; its subclasses must sit in this package and module.
 */
package app.electricity.tariff

sealed class RefineTariffEvent2
