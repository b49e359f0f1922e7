/*
 * Drives the tariff picker for one supplier: loadTariffs fetches its tariffs once, and every later
 * search or selection filters that cached list into a SelectTariffLoaded state on uiState.
 * Choosing a tariff either navigates to the refine screen, when it has selectable filters, or
 * links it directly while uiState shows the loading state, then rebuilds the list, with an error
 * notice on failure. Screen content flows through uiState, while navigation and result events go
 * out on the inherited mutablePageState. loadTariffs must have succeeded before any search or
 * selection, since both read the lateinit tariffs.
 */
package app.electricity.tariff

import androidx.lifecycle.viewModelScope
import app.charge.state.ErrorMessage
import app.charge.state.ErrorResult
import app.charge.state.MessageResource
import app.charge.state.AppTheme as NoMessage
import app.charge.state.Success
import app.charge.state.SuccessState
import app.charge.state.TextResource
import app.charge.state.ViewState
import app.electricity.TariffRepository
import app.electricity.tariff2.TariffDataRefresher
import app.navigation.GotoCustomTariffScreen
import app.navigation.GotoRefineTariffScreen
import app.navigation.ResultUiEvent
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class SelectElectricityTariffViewModel @Inject constructor(
  private val electricityRepository: TariffRepository,
  private val linkTariffAndRefreshRelatedData: TariffDataRefresher,
  reporter: ErrorReporter2,
) : BaseViewModel(reporter) {

  companion object {}

  override val screenName = "SelectElectricityTariff"

  /**
   * Starts in the loading state until the first fetch answers.
   */
  private val uiState = MutableStateFlow<ContentViewHost>(LinkSuccessState)

  override fun createPageState() = uiState

  private lateinit var tariffs: List<ElectricityTariffDB>
  private var linkingEnabled: Boolean = false
  /**
   * Kept so a reload or a link result rebuilds the list under the current search.
   */
  private var searchQuery = ""
  private lateinit var supplierName: String
  private lateinit var supplierId: String

  fun loadTariffs(supplierId: String, supplierName: String, linkingEnabled: Boolean) {
    this.linkingEnabled = linkingEnabled
    this.supplierName = supplierName
    this.supplierId = supplierId

    viewModelScope.launch {
      val tariffResult = electricityRepository.fetchTariffSummary(supplierId)
      when (tariffResult) {
        is ErrorResult -> uiState.value = TariffsErrorState
        is SuccessState -> {
          tariffs = tariffResult.data as List<ElectricityTariffDB>
          updateTariffList(searchQuery)
        }
      }
    }
  }

  fun showSelectedSupplier() {
    mutablePageState.value = GotoCustomTariffScreen(linkingEnabled, supplierName)
  }

  fun onSearchChanged(searchString: String) {
    searchQuery = searchString
    updateTariffList(searchString)
  }

  fun onTariffSelected(tariff: Tariff) {
    viewModelScope.launch {
      // Throws if the tariff is not in the cached list.
      val selectedTariff = tariffs.first { it.id == tariff.id }
      if (selectedTariff.hasSelectableFilters) {
        mutablePageState.value = GotoRefineTariffScreen(supplierId, selectedTariff.id!!, linkingEnabled)
      } else {
        // Shows the loading state while linking runs.
        uiState.value = LinkSuccessState
        when (linkTariffAndRefreshRelatedData.refreshTariffData(selectedTariff)) {
          is Success -> {
            mutablePageState.value = ResultUiEvent(linkingEnabled)
            // Rebuilding replaces the loading state, which would otherwise stay on screen.
            updateTariffList(searchQuery)
          }
          else -> updateTariffList(searchQuery, notify = ErrorMessage(R.string.electricity_tariff_link_failed))
        }
      }
    }
  }

  private fun updateTariffList(searchString: String, notify: MessageResource? = NoMessage) {
    val tariffsToShow = tariffs.filter {
      // Case-insensitive substring match: search "eco" keeps "Economy 7"; an empty search keeps
      // every tariff.
      searchString.isEmpty() || it.tariffDisplayName.lowercase().contains(searchString.lowercase())
    }.map { Tariff(it.id, it.tariffDisplayName, it.tariffDisplayInfo, it.tariffFullName) }

    uiState.value = SelectTariffLoaded(
      tariffsToShow,
      supplierName,
      TextResource(R.string.tariffs_screen_list_header, supplierName),
      notify,
      if (tariffsToShow.isEmpty()) TextResource(R.string.search_bar_no_results, searchString) else null,
      searchString
    )
  }

  override fun resetPageState() {
    super.resetPageState()
    // Only the loaded list carries a notice to clear; the screen starts (onStart) while the list is still loading.
    uiState.value = uiState.asSelectTariffLoaded()?.let { it.copy(notify = NoMessage) } ?: return
  }
}
