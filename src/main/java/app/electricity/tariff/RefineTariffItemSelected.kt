/*
 * Event holding the selected item's string and the page number it was chosen on.
 */
package app.electricity.tariff

data class RefineTariffItemSelected(
    val selectedItem: String,
    val pageNumber: Int
) : RefineTariffEvent2()
