/*
 * Fetches electricity suppliers through the tariff repository and decides which screen comes next.
 * A coroutine started on creation requests the current tariff, logs and reports any exception,
 * then collects the repository's flow, caching each list and publishing it as SuppliersFetched.
 * updateLoadedState turns the cached list into a navigation state, and clearState resets
 * navigation to NavigationNone.
 */
package app.electricity.tariff

import app.electricity.TariffRepository
import app.navigation.GotoCustomTariffScreen
import app.navigation.GotoNewTariffScreen as GotoSuppliersScreen
import app.electricity.tariff.SuppliersState as EmptyState
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import app.navigation.NoNavigation as NavigationNone
import app.support.reportScreenFailure
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger2
import logging.ErrorReporter2
import javax.inject.Inject

class SuppliersViewModel @Inject constructor(
    val electricityRepository: TariffRepository,
    reporter: ErrorReporter2
) : BaseViewModel(reporter) {

    private val stateFlow: MutableStateFlow<EmptyState> = MutableStateFlow(SuppliersInitial)

    override fun createPageState() = stateFlow
    private lateinit var suppliers: List<ElectricitySupplierDB>

    init {
        viewModelScope.launch {
            try {
                electricityRepository.fetchCurrentTariff()
            } catch (e: Exception) {
                Logger2.log("warning", e)
                reportScreenFailure(e, "Suppliers", reporter)
            }

            // Collection still runs after a failed fetch, so whatever the flow emits is shown.
            electricityRepository.tariffFlow().collect { supplierList ->
                suppliers = supplierList
                stateFlow.value = SuppliersFetched(supplierList)
            }
        }
    }

    fun updateLoadedState() {
        // suppliers is set only by the collector above, so calling this before the flow's first
        // emission throws for an uninitialized lateinit property.
        if (suppliers.isEmpty()) {
            // No suppliers available, so go straight to the custom tariff screen
            mutablePageState.value = GotoCustomTariffScreen(onBoarding = true)
        } else {
            mutablePageState.value = GotoSuppliersScreen(true)
        }
    }

    fun clearState() {
        mutablePageState.value = NavigationNone
    }
}
