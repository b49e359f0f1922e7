/*
 * Immutable display state for a tariff summary: supplier, tariff name, and two rate lines, each
 * with a title, value text and per-kWh unit.
 */
package welmerel

import app.charge.state.TextResource

data class WelmeRelSummaryState(
    val supplier: String?,
    val tariffName: String?,
    val tariffFirstLineTitleString: TextResource?,
    val tariffFirstLineValue: String,
    val tariffFirstLineCurrencyUnitPerKwhString: TextResource?,
    val tariffSecondLineTitleString: TextResource?,
    val tariffSecondLineValue: String,
    val tariffSecondLineCurrencyUnitPerKwhString: TextResource?,
)
