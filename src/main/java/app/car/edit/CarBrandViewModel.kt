/*
 * View model for choosing a car brand. It caches the repository's brand stream and maps it to list
 * items. These are combined with an error flag and the search query into a single page state.
 * initJourney must run before updateSwitchMode or onCarBrandSelected, because both read the
 * lateinit journey. Selection looks the clicked item up in the cached brands and then navigates
 * according to the brand's API support and the journey.
 */
package app.car.edit

import androidx.lifecycle.viewModelScope
import app.charge.state.ExceptionState
import app.charge.state.TextResource
import app.charge.state.ViewState
import app.navigation.GotoCustomCarScreen
import app.navigation.GotoPairEVScreen
import app.navigation.GotoSelectCarScreen
import app.support.reportScreenFailure
import app.ui.singletons.RemoteIconAndTextItem
import app.viewmodel.BaseViewModel
import logging.Logger2
import io.dalvevio.android.R
import io.dalvevio.android.car.model.ApiSupport
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.navigate.ConfigureEVJourney
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class CarBrandViewModel @Inject constructor(
    val carRepository: CarRepository,
    reporter: ErrorReporter2
) : BaseViewModel(reporter) {


    // Becomes true when fetching the car brands fails
    private val loadingState = MutableStateFlow(false)
    /**
     * The query is matched case-insensitively against each item's row text, and an empty query
     * keeps every item.
     */
    private val searchText = MutableStateFlow("")
    private lateinit var journey : ConfigureEVJourney

    /**
     * Each emission is stored so onCarBrandSelected can recover the full CarBrand from an item id.
     * This only happens while uiState is being collected.
     */
    private val carBrandsFlow = carRepository.observeCarBrands().onEach {
        this@CarBrandViewModel.carBrands = it
    }

    /**
     * The UNKNOWN brand gets null row text, so it never matches a non-empty query.
     */
    private val carBrandItems = carBrandsFlow.map {
        it.map { b ->
            RemoteIconAndTextItem(b.id, b.logoUrl, if(b.id == "UNKNOWN") null else b.name )
        }
    }
    lateinit var carBrands  : List<CarBrand>
    /**
     * The error flag overrides any brand data. CarBrandsLoading is shown until the first combined
     * value arrives, and upstream collection stops 5 seconds after the last subscriber leaves.
     */
    private val uiState = combine(carBrandItems, loadingState, searchText) { brands, isLoading, query ->
        if (isLoading) CarBrandsError
        else {
            // For example, the query "VOL" keeps "Volvo", because both sides are lowercased before
            // the substring check.
            val filteredItems = brands.filter {
                (query.isEmpty() || it.rowText?.lowercase(Locale.ROOT)?.contains(query.lowercase(
                    Locale.ROOT)) == true)
            }
            CarBrandsLoaded(
                carBrandItems = filteredItems,
                searchText = query,
                otherLabel = TextResource(R.string.car_brand_other),
                noResultsText = if (filteredItems.isEmpty()) {
                    // The query is passed as a format argument so the message can echo it.
                    TextResource(R.string.search_bar_no_results, query)
                } else null
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CarBrandsLoading)

    fun updateSwitchMode() {
        mutablePageState.value = GotoCustomCarScreen(isSwitchingVehicle = journey == ConfigureEVJourney.SWITCH)
    }

    fun setSearchText(searchText: String) {
        this.searchText.value = searchText
    }

    override fun createPageState(): StateFlow<SealedCarBrandBase> {
        return uiState
    }

    fun initJourney(fetchBrands : Boolean, configureEVJourney: ConfigureEVJourney) {
        this.journey = configureEVJourney
        if (fetchBrands) {
            viewModelScope.launch {
                val fetchResult = carRepository.fetchCarBrands()
                // Only a failure changes the flag, and nothing here resets it, so the error state
                // persists after a failed fetch.
                if (fetchResult is ExceptionState) {
                    Logger2.error("error", fetchResult.exception)
                    reportScreenFailure(fetchResult.exception, "Home", reporter)
                    loadingState.value = true
                }
            }
        }
    }

    fun onCarBrandSelected(carBrandItem : RemoteIconAndTextItem) {
        // This throws NoSuchElementException if the id is absent or carBrands has not been set
        // yet.
        val carBrand = carBrands.first {it.id == carBrandItem.id }
        when(carBrand.apiSupport) {
            // Supported brands go to pairing: SWITCH and ADD keep their journey and any other
            // journey becomes PAIR. Unsupported brands go to car selection with the current
            // journey.
            ApiSupport.SOME_MODELS, ApiSupport.ALL_MODELS -> {
                when(journey) {
                    ConfigureEVJourney.SWITCH, ConfigureEVJourney.ADD -> mutablePageState.value = GotoPairEVScreen(journey, carBrand)
                    else -> mutablePageState.value = GotoPairEVScreen(ConfigureEVJourney.PAIR, carBrand)
                }
            }
            else -> mutablePageState.value = GotoSelectCarScreen(carBrand, configureEVJourney = journey)
        }
    }

}
