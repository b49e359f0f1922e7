/*
 * Holds the supplier list's page state. On creation it asks the repository to fetch the current
 * tariff, then collects the repository's supplier flow into a cached list. Each cache update,
 * search change or snackbar dismissal rebuilds a SuppliersLoaded list filtered by the query. A
 * supplier tap or the next button puts a navigation target into mutablePageState, and that target
 * carries the onboarding flag set earlier.
 */
package app.electricity.tariff

import androidx.lifecycle.viewModelScope
import app.charge.state.TextResource
import app.electricity.TariffRepository
import app.navigation.GotoCustomTariffScreen
import app.navigation.GotoSelectTariffScreen
import app.ui.singletons.RemoteIconAndTextItem
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

/**
 * The supplier list (TariffSuppliersFragment): the suppliers the backend offers, narrowed by the
 * search text. A supplier opens its tariffs; "not listed" opens the custom tariff editor.
 */
class BatteryTopupPromptObserver @Inject constructor(
    private val electricityRepository: TariffRepository,
    reporter: ErrorReporter2,
) : BaseViewModel(reporter) {

    private val uiState = MutableStateFlow<SuppliersState>(SuppliersInitial)

    override fun createPageState() = uiState

    private var isOnboarding = false
    private var searchQuery = ""
    private var suppliers: List<ElectricitySupplierDB>? = null

    init {
        viewModelScope.launch {
            try {
                electricityRepository.fetchCurrentTariff()
            } catch (e: Exception) {
                uiState.value = FetchFailedState
            }
            electricityRepository.tariffFlow().collect {
                suppliers = it
                // After a failed fetch, an empty list leaves the failure state on screen, while a
                // non-empty list replaces it. For example, if the fetch throws and the flow emits
                // [], FetchFailedState stays; if the flow then emits three suppliers,
                // SuppliersLoaded shows them. When the fetch succeeded, every emission rebuilds
                // the list.
                if (it.isNotEmpty() || uiState.value != FetchFailedState) updateSupplierList()
            }
        }
    }

    fun setOnboarding(isOnboarding: Boolean) {
        this.isOnboarding = isOnboarding
    }

    fun selectSupplier(supplier: RemoteIconAndTextItem) {
        mutablePageState.value = GotoSelectTariffScreen(supplier.rowText.orEmpty(), supplier.id, isOnboarding)
    }

    fun onNextClicked() {
        mutablePageState.value = GotoCustomTariffScreen(isOnboarding)
    }

    fun onSearchQueryChanged(query: String) {
        searchQuery = query
        updateSupplierList()
    }

    fun onSnackbarDismissed() {
        updateSupplierList()
    }

    private fun updateSupplierList() {
        // The match is a case-insensitive substring test on the display name. An empty query keeps
        // every supplier, and a null cache yields an empty list, which shows the no-results
        // message.
        val shown = suppliers.orEmpty().filter {
            searchQuery.isEmpty() || it.displayName.lowercase().contains(searchQuery.lowercase())
        }
        uiState.value = SuppliersLoaded(
            shown.map { RemoteIconAndTextItem(it.id, it.logoUrl, it.displayName) },
            searchQuery,
            TextResource(R.string.suppliers_screen_title),
            if (shown.isEmpty()) TextResource(R.string.search_bar_no_results, searchQuery) else null,
        )
    }
}
