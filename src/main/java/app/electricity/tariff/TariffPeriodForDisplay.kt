/*
 * One tariff period's formatted time range and cost, as built by TariffPricingViewModel.
 */
package app.electricity.tariff

data class TariffPeriodForDisplay(val timeDuration: String, val cost: String)
