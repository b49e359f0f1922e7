package app.car.edit

import androidx.lifecycle.viewModelScope
import app.car.state.CarItem
import app.car.state.CarItemMapper
import app.seldanix.brandName
import app.seldanix.modelFullName
import app.charge.state.MessageResource
import app.charge.state.TextResource
import app.navigation.GotoCarSuccessScreen
import app.navigation.GotoCustomCarScreen
import app.settings.SettingsRepository
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.car.viewmodel.CarModelSource
import io.dalvevio.android.car.viewmodel.UiAction
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.setting.model.DistanceUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import java.text.DecimalFormat
import java.util.Locale

class CarModelSelectViewModel(
    val carRepository: CarRepository,
    reporter : ErrorReporter2,
    val settingsRepository: SettingsRepository,
    private val decimalFormat: DecimalFormat,
    private val cachedCars : ArrayList<Car>
) : BaseViewModel(reporter) {

    companion object {
        const val DEFAULT_SPAN = 8
    }

    private lateinit var _screenState : StateFlow<Any?>
    private lateinit var configureEVJourney: ConfigureEVJourney
    private lateinit var carBrandModels : List<CarModelDB>
    private lateinit var carBrand : CarBrand

    private val uiActionState = MutableStateFlow<UiAction>(UiAction.None)
    private val carModelSourceState = MutableStateFlow<CarModelSource>(CarModelSource.CAR_API)
    private val searchQueryState = MutableStateFlow("")

    private var pendingCarId : String? = null
    private var isPairRequest : Boolean = false

    fun resetUiAction() {
        // The action is cleared only once the list is loaded, so an action set earlier is not
        // dropped while loading.
        if (currentPageState.value is SelectCarModelLoaded) {
            uiActionState.value = UiAction.None
        }
    }

    fun cancelPairing() {
        reporter.logEvent("SelectCarModel", "CancelPairing")
        mutablePageState.value = app.navigation.HomeDestination
    }

    fun openCantSeeEvDrawer() {
        reporter.logEvent("SelectCarModel", "CantSeeMyEV")
        uiActionState.value = UiAction.OpenCantSeeYourEvDrawer
    }

    /**
     * The loading indicator is set before any branch. The first lookups throw
     * NoSuchElementException if the item's model id has no match.
     */
    fun selectCarItem(carItem: CarItem) {
        uiActionState.value = UiAction.ShowLoadingIndicator

        when (carModelSourceState.value) {
            CarModelSource.CAR_API -> {
                val car = cachedCars.first { carItem.carModelId == it.model.id }
                when (configureEVJourney) {
                    ConfigureEVJourney.ADD -> {
                        addCarFromApi(car)
                    }

                    ConfigureEVJourney.SWITCH -> {
                        switchCar(car)
                    }

                    ConfigureEVJourney.PAIR,
                    ConfigureEVJourney.RECONNECT -> {
                        pairCar(car)
                    }
                    ConfigureEVJourney.UNPAIR -> {
                        unpairCar(car)
                    }
                    else -> {}
                }
            }
            else -> {
                val db = carBrandModels.first { carItem.carModelId == it.id }
                when (configureEVJourney) {
                    ConfigureEVJourney.ADD -> {
                        addCarModel(db, carBrand.id)
                    }
                    ConfigureEVJourney.SWITCH -> {
                        switchCarModel(db, carBrand.id)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Clears any pending action and moves the list to the brand's stored models.
     */
    fun resetSelection() {
        uiActionState.value = UiAction.None
        carModelSourceState.value = CarModelSource.BRAND
    }

    fun dismissDialog() {
        mutablePageState.value = app.navigation.HomeDestination
    }

    fun showCarModelDialog() {
        mutablePageState.value = GotoCustomCarScreen(brandName = carBrand.name, isEdit = false,
            isSwitch = configureEVJourney==ConfigureEVJourney.SWITCH,
            screenMode = ScreenMode.CREATE)
    }

    fun updateSearchQuery(searchString: String) {
        searchQueryState.value = searchString
    }

    override fun createPageState(): StateFlow<Any?> {
        return _screenState
    }

    fun setScreenState(stateFlow: StateFlow<Any?>) {
        _screenState = stateFlow
    }

    /**
     * Must run before any other call. It sets the lateinit journey and brand that selection,
     * dialogs and list building read.
     */
    fun setupBrand(carBrandIndex: Int, carBrand: CarBrand, configureEVJourney: ConfigureEVJourney, isPairRequest : Boolean, pendingCarId : String?) {
        this.configureEVJourney = configureEVJourney
        this.carBrand = carBrand
        this.isPairRequest = isPairRequest
        this.pendingCarId = pendingCarId


        // An index of -1 switches the list to the brand's stored models; any other index keeps the
        // default CAR_API source of cached cars.
        if (carBrandIndex==-1) {
            carModelSourceState.value = CarModelSource.BRAND
        }

        viewModelScope.launch {

            // Any change to query, distance unit, overlay, source, stored models or UI action
            // rebuilds the screen state.
            val carItems = CombinedModelsFlow(arrayOf(
                searchQueryState,
                settingsRepository.observeDistanceUnit(),
                mutableOverlayState,
                carModelSourceState,
                carRepository.observeCarModels(carBrand.id),
                uiActionState
            ),
                this@CarModelSelectViewModel,
                carBrand, configureEVJourney
            ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SelectCarModelLoading)
            // _screenState is assigned only inside this coroutine, so createPageState throws until
            // it has run.
            setScreenState(carItems)

            // The screen state is already published, so a failed auth context fetch is ignored and
            // the list still shows.
            try {
                carRepository.fetchCarAuthContext(carBrand.id)
            } catch (_: Exception) {}
        }
    }

    private fun buildCarListState(
        settings: DistanceUnit,
        searchString: String,
        brand: CarBrand,
        loadingMessage: MessageResource?,
        configureEVJourney: ConfigureEVJourney
    ): SelectCarModelLoaded {
        val carItems = cachedCars.map { car ->
            CarItemMapper.createCarItem(
                carModel = car.model,
                distanceUnit = settings,
                nickname = car.name,
                decimalFormat = decimalFormat,
                showAsOneItem = false,
                lifetimeResource = null
            )
        }.filter {
            // Case-insensitive substring match, and an empty query keeps every item. Locale.ROOT
            // keeps case mapping independent of the device language, e.g. "model 3" matches "Model
            // 3 Long Range".
            if (searchString.isEmpty()) true
            else it.description.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
        }

        return SelectCarModelLoaded(
            carItems = carItems,
            brandName = brand.name,
            loadingOrError = loadingMessage,

            canSkip = if (cachedCars.isEmpty()) RemovableButtonState.ABSENT else RemovableButtonState.PRESENT,
            canSwitch = RemovableButtonState.ABSENT,
            canAdd =
                when {
                    cachedCars.isNotEmpty() -> RemovableButtonState.ABSENT
                    configureEVJourney == ConfigureEVJourney.ADD -> RemovableButtonState.PRESENT
                    else -> RemovableButtonState.ABSENT
                },
            canPair =
                when {
                    cachedCars.isNotEmpty() -> RemovableButtonState.ABSENT
                    configureEVJourney == ConfigureEVJourney.PAIR -> RemovableButtonState.PRESENT
                    else -> RemovableButtonState.ABSENT
                },

            noItemsString = if (cachedCars.isEmpty()) TextResource(R.string.select_car_screen_no_evs_under_api_text,
                brand.name) else null,
            showOldModelString = false,
            null, // no "no search results" message for API cars
            searchString = searchString,
            showCantSeeYourEvDrawer = uiActionState.value==UiAction.OpenCantSeeYourEvDrawer,

            isPairRequest = this.isPairRequest || configureEVJourney == ConfigureEVJourney.ADD,
            craftedPairRequest = TextResource(R.string.cant_see_your_ev_sorry_pair, brand.name)
        )
    }

    private fun buildBrandModelState(
        carBrandModels: List<CarModelDB>,
        settings: DistanceUnit,
        searchString: String,
        brand: CarBrand,
        loadingMessage: MessageResource?,
        configureEVJourney: ConfigureEVJourney
    ) : SelectCarModelLoaded {
        val items = carBrandModels.map {
            CarItemMapper.createCarItem(
                carModel = it,
                distanceUnit = settings,
                nickname = null,
                decimalFormat = decimalFormat,
                showAsOneItem = false,
                lifetimeResource = null
            )
        }
            .filter {
                if (searchString.isEmpty()) true
                else
                    it.description.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
            }

        // Arguments are positional in the same order as the named call above. Here skip, add and
        // pair are absent, switch is present, and the old-model string is shown.
        return SelectCarModelLoaded(items, brand.name, loadingMessage,
            RemovableButtonState.ABSENT,
            RemovableButtonState.PRESENT,
            RemovableButtonState.ABSENT,
            RemovableButtonState.ABSENT,
            null, true, if (items.isEmpty() && searchString.isNotEmpty()) TextResource(R.string.search_bar_no_results, searchString) else null,
            searchString,
            uiActionState.value==UiAction.OpenCantSeeYourEvDrawer,
            this.isPairRequest || configureEVJourney==ConfigureEVJourney.ADD,
            TextResource(R.string.cant_see_your_ev_sorry_pair, brand.name))
    }

    private fun pairCar(car: Car) {
        viewModelScope.launch {
            LinkCarAction(car, this@CarModelSelectViewModel)
        }
    }


    private fun unpairCar(c: Car) {
        viewModelScope.launch {
            val result = carRepository.deleteCarById(c.id)
            result.handleValueResult(handleError= ShowErrorAction(this@CarModelSelectViewModel),
                {
                    UnpairAction(this@CarModelSelectViewModel)
                }
            )
            // The action is cleared after the delete, whether it succeeded or failed.
            uiActionState.emit(UiAction.None)
        }

    }

    private fun switchCar(car: Car) {
        viewModelScope.launch {
            CreateCarAction(car, this@CarModelSelectViewModel)
        }
    }

    private fun switchCarModel(car: CarModelDB, carId : String) {
        viewModelScope.launch {
            AddCarAction(carId, car, this@CarModelSelectViewModel)
        }
    }

    private fun addCarFromApi(car: Car) {
        viewModelScope.launch {
            SaveCarCoroutine(car, this@CarModelSelectViewModel)
        }
    }

    private fun addCarModel(car: CarModelDB, carId: String) {
        viewModelScope.launch {
            SaveModelCoroutine(carId, car, this@CarModelSelectViewModel)
        }
    }

    private suspend fun emitCarModelSelection(cars: List<Car>, car: CarModelDB) {
        // The car is taken with cars.last(), so an empty list throws inside this block. Any
        // failure here, including a failed fetch that skips the save, is swallowed.
        try {
            carRepository.fetchCarManagementInfo(cars.last().id)
            carRepository.saveCar(cars.last())
        }
        catch(_: Exception) {

        }
        // Navigation to the success screen happens even if fetching or saving failed.
        mutablePageState.emit(GotoCarSuccessScreen(configureEVJourney,
            carFullName = "${car.brandName} ${car.modelFullName}"))
    }
}
