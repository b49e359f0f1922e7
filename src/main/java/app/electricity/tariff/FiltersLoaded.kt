/*
 * Filter state listing, for each tariff filter, its selected option.
 */
package app.electricity.tariff

class FiltersLoaded(
  val selectedTariffFilters: List<SelectedTariffFilter>,
) : TariffFilterState()
