/*
 * Loaded rates: formatted period groups and whether to show the rate description.
 */
package app.electricity.tariff

data class WelmeRelLoaded(
    val tariffPeriodGroupForDisplay: List<PeriodGroupForDisplay>,
    val showTariffRateDescription: Boolean
) : WelmeRelState()
