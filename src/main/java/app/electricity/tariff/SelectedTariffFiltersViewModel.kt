/*
 * Turns the current tariff's details into a FiltersLoaded list with one entry per filter, and
 * reports GraphLoaded until the first value arrives.
 */
package app.electricity.tariff

import androidx.lifecycle.viewModelScope
import app.electricity.tariff2.TariffInfoFlowProvider
import app.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import logging.ErrorReporter2
import javax.inject.Inject

class SelectedTariffFiltersViewModel @Inject constructor(
  reporter: ErrorReporter2,
  observeTariffDetailsWithConvertedPriceIfNeeded: TariffInfoFlowProvider,
) : BaseViewModel(reporter) {

  override val screenName = "SelectedTariffFilters"

  /**
   * Keeps the upstream subscription alive for 5 seconds after the last collector leaves; a null
   * tariffInfo makes the mapping throw.
   */
  private val filtersState = observeTariffDetailsWithConvertedPriceIfNeeded.tariffInfoFlow().map { graphData ->
    val tariffObject = graphData.tariffInfo!!
    FiltersLoaded(
      tariffObject.filters.map {
        // Only the first option counts; a filter with no options gets empty strings.
        val tariffProperty = it.options.firstOrNull()
        SelectedTariffFilter(
          it.title,
          tariffProperty?.rawItem ?: "",
          tariffProperty?.displayValue ?: "",
        )
      }
    )
  }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), GraphLoaded)
  override fun createPageState() = filtersState
}
