/*
 * Groups tariff periods for display under one title and one unit label.
 */
package app.electricity.tariff

import app.electricity.tariff.TariffPeriodForDisplay as Period

data class PeriodGroupForDisplay(
    val listOfTariffPeriodForDisplay: List<Period>,
    val displayPeriodTitle: String,
    val displayPeriodUnits: String
)
