/*
 * One filter's title with the raw and display values of its option.
 */
package app.electricity.tariff

data class SelectedTariffFilter(
  val property: String,
  val rawItem: String,
  val displayValue: String,
)
