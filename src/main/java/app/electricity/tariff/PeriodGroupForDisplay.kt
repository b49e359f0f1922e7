package app.electricity.tariff

/**
 * Periods shown together under a single title and units label.
 */
data class PeriodGroupForDisplay(
    val listOfTariffPeriodForDisplay: List<Period>,
    val displayPeriodTitle: String,
    val displayPeriodUnits: String
)
