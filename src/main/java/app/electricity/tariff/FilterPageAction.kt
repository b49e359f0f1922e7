/*
 * Declares a refine-tariff event whose only payload is one FilterGroup.
 */
package app.electricity.tariff

class FilterPageAction(val filterPage: FilterGroup): RefineTariffEvent()
