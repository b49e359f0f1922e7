/*
 * Drives the screen where a user picks a car model for a brand, either from the API cars held in
 * cachedCars or from the brand's model list observed in CarRepository. setupBrand must run first:
 * it stores the journey, brand and pairing data, then builds the page state by combining six flows
 * (search text, distance unit, overlay message, model source, brand models, UI action) into one
 * StateFlow. selectCarItem sets a loading action and dispatches by model source and journey to
 * add, switch, pair or unpair work on CarRepository. Those coroutines emit errors into the overlay
 * flow, which feeds back into the page state's notify field, and most of them reset the UI action
 * to None when done.
 */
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
import androidx.lifecycle.ViewModel
import app.charge.state.ErrorMessage
import app.charge.state.AppTheme
import app.charge.state.handleDataResult
import app.charge.state.handleValueResult
import io.dalvevio.android.car.model.AddApiCarDTO
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.model.ApiCarDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import logging.Logger
import logging.ErrorReporter
import app.car.mapping.toCarModelDto
import io.dalvevio.android.car.model.ApiCarLinkDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.take
import logging.Logger2
import app.charge.state.RemoteDataFlows
import javax.inject.Inject

/**
 * cachedCars is the list shown and searched when the model source is CAR_API; selectCarItem looks
 * cars up in it by model id.
 */
class CarModelSelectViewModel @Inject constructor(
    val carRepository: CarRepository,
    reporter : ErrorReporter2,
    val settingsRepository: SettingsRepository,
    private val decimalFormat: DecimalFormat,
    private val cachedCars : ArrayList<Car>
) : BaseViewModel(reporter) {

    companion object {
        const val DEFAULT_SPAN = 8
    }

    /**
     * Set by setupBrand; createPageState reads it, so reading the page state before setupBrand has
     * run throws an uninitialized-property exception.
     */
    private lateinit var _screenState : StateFlow<Any?>
    private lateinit var configureEVJourney: ConfigureEVJourney
    /**
     * Assigned each time the combined flow emits, not in setupBrand, so a BRAND-source selection
     * needs at least one emission of the page state first.
     */
    private lateinit var carBrandModels : List<CarModelDB>
    private lateinit var carBrand : CarBrand

    /**
     * ShowLoadingIndicator makes the combined state emit SelectCarModelLoading; the action
     * coroutines set it back to None to reveal the list again.
     */
    private val uiActionState = MutableStateFlow<UiAction>(UiAction.None)
    /**
     * CAR_API shows cachedCars; any other value shows the brand's repository models with a search
     * bar.
     */
    private val carModelSourceState = MutableStateFlow<CarModelSource>(CarModelSource.CAR_API)
    /**
     * An empty string disables filtering in both list builders.
     */
    private val searchQueryState = MutableStateFlow("")

    /** The overlay message, the UI action and the navigation, for the add/unpair/error actions. */
    val screenModeState: MutableStateFlow<MessageResource> get() = mutableOverlayState
    val uiActionStateFlow: MutableStateFlow<UiAction> get() = uiActionState
    val dialogStateFlow get() = mutablePageState

    /**
     * Only LinkCarAction reads this; a null value there reports an error instead of linking.
     */
    private var pendingCarId : String? = null
    /**
     * When true, the "can't see my EV" drawer shows the continue-without-pairing button even
     * outside the ADD journey.
     */
    private var isPairRequest : Boolean = false

    fun resetUiAction() {
        // The action is cleared only while a loaded list is showing, so a pending
        // ShowLoadingIndicator is kept during loading.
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
     * The loading action is set before dispatch so the list is replaced by SelectCarModelLoading
     * until the launched work sets the action back.
     */
    fun selectCarItem(carItem: CarItem) {
        uiActionState.value = UiAction.ShowLoadingIndicator

        when (carModelSourceState.value) {
            CarModelSource.CAR_API -> {
                // first throws NoSuchElementException if no cached car has this model id, so
                // carItem must come from the currently built API list.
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
                // carBrandModels comes from the latest combined emission, so the item must exist
                // in the brand models last seen by selectModelState.
                val db = carBrandModels.first { carItem.carModelId == it.id }
                when (configureEVJourney) {
                    ConfigureEVJourney.ADD -> {
                        // The brand id is passed as the second argument, which saveCarModel
                        // receives as its name parameter.
                        addCarModel(db, carBrand.id)
                    }
                    ConfigureEVJourney.SWITCH -> {
                        switchCarModel(db, carBrand.id)
                    }
                    else -> {
                        uiActionState.value = UiAction.None
                    }
                }
            }
        }
    }

    fun resetSelection() {
        uiActionState.value = UiAction.None
        // Switching to BRAND makes the next combined emission build the brand model list instead
        // of the API car list.
        carModelSourceState.value = CarModelSource.BRAND
    }

    fun dismissDialog() {
        mutablePageState.value = app.navigation.HomeDestination
    }

    fun showCarModelDialog() {
        // The custom car screen is opened in CREATE mode, and isSwitchingVehicle is true only for
        // the SWITCH journey.
        mutablePageState.value = GotoCustomCarScreen(brandName = carBrand.name,
            isSwitchingVehicle = configureEVJourney==ConfigureEVJourney.SWITCH,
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

    fun setupBrand(carBrandIndex: Int, carBrand: CarBrand, configureEVJourney: ConfigureEVJourney, isPairRequest : Boolean, pendingCarId : String?) {
        this.configureEVJourney = configureEVJourney
        this.carBrand = carBrand
        this.isPairRequest = isPairRequest
        this.pendingCarId = pendingCarId


        // -1 switches to the brand model list; any other index keeps the current source, CAR_API
        // by default.
        if (carBrandIndex==-1) {
            carModelSourceState.value = CarModelSource.BRAND
        }

        viewModelScope.launch {

            // combine emits only after all six flows have produced a value, so until then the
            // StateFlow holds its initial SelectCarModelLoading.
            val carItems = selectModelState(arrayOf(
                searchQueryState,
                settingsRepository.observeDistanceUnit(),
                mutableOverlayState,
                carModelSourceState,
                carRepository.observeCarModels(carBrand.id),
                uiActionState
            ),
                carBrand, configureEVJourney
            ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), SelectCarModelLoading)
            setScreenState(carItems)

            // The auth context fetch runs after the state is set up; any failure is ignored and
            // the screen state is unaffected.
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
        // Each cached car becomes an item labelled with its nickname; the search is a
        // case-insensitive substring match on description, e.g. query "mod" keeps "Model S".
        val carItems = cachedCars.map { car ->
            CarItemMapper.createCarItem(
                carModel = car.model,
                distanceUnit = settings,
                nickname = car.name,
                decimalFormat = decimalFormat,
                includeBrandName = false,
                useNickname = true
            )
        }.filter {
            if (searchString.isEmpty()) true
            else it.description.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
        }

        return SelectCarModelLoaded(
            carItems = carItems,
            carBrandName = brand.name,
            notify = loadingMessage ?: AppTheme,

            cantSeeEVButton = if (cachedCars.isEmpty()) RemovableButtonState.ABSENT else RemovableButtonState.PRESENT,
            modelNotListedButton = RemovableButtonState.ABSENT,
            continueNoPairingButton =
                when {
                    cachedCars.isNotEmpty() -> RemovableButtonState.ABSENT
                    configureEVJourney == ConfigureEVJourney.ADD -> RemovableButtonState.PRESENT
                    else -> RemovableButtonState.ABSENT
                },
            dismissButton =
                when {
                    cachedCars.isNotEmpty() -> RemovableButtonState.ABSENT
                    configureEVJourney == ConfigureEVJourney.PAIR -> RemovableButtonState.PRESENT
                    else -> RemovableButtonState.ABSENT
                },

            cantFindEVsText = if (cachedCars.isEmpty()) TextResource(R.string.select_car_screen_no_evs_under_api_text,
                brand.name) else null,
            showSearchBar = false,
            noSearchResultsText = null, // no "no search results" message for API cars
            searchString = searchString,
            showCantSeeMyEVDrawer = uiActionState.value==UiAction.OpenCantSeeYourEvDrawer,

            drawerShowContinueWithoutPairingButtonNotCancelButton = this.isPairRequest || configureEVJourney == ConfigureEVJourney.ADD,
            cantSeeMyEVDrawerText = TextResource(R.string.cant_see_your_ev_sorry_pair, brand.name)
        )
    }

    /**
     * The positional arguments follow the same order as the named ones in buildCarListState:
     * model-not-listed button present, the other three buttons absent, no can't-find text and the
     * search bar shown.
     */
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
                includeBrandName = false,
                useNickname = true
            )
        }
            .filter {
                if (searchString.isEmpty()) true
                else
                    it.description.lowercase(Locale.ROOT).contains(searchString.lowercase(Locale.ROOT))
            }

        return SelectCarModelLoaded(items, brand.name, loadingMessage ?: AppTheme,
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
            // with supplies the action as dispatch receiver while the launch scope supplies the
            // CoroutineScope receiver that LinkCarAction.invoke needs.
            with(LinkCarAction(car)) { invoke() }
        }
    }


    private fun unpairCar(c: Car) {
        viewModelScope.launch {
            val result = carRepository.deleteCarById(c.id)
            // The failure value is cast to Exception for ShowErrorAction; on success UnpairAction
            // gets an empty list.
            handleDataResult(result, { ShowErrorAction(this@CarModelSelectViewModel)(it as Exception) },
                {
                    UnpairAction(this@CarModelSelectViewModel)(emptyList<Any>())
                }
            )
            // Runs after either outcome, so the loading indicator is cleared whether the delete
            // failed or succeeded.
            uiActionState.emit(UiAction.None)
        }

    }

    private fun switchCar(car: Car) {
        viewModelScope.launch {
            // Same receiver arrangement as pairCar: CreateCarAction.invoke is an extension on
            // CoroutineScope.
            with(CreateCarAction(car)) { invoke() }
        }
    }

    private fun switchCarModel(car: CarModelDB, carId : String) {
        viewModelScope.launch {
            // carId here holds the brand id passed from selectCarItem.
            AddCarAction(carId, car, this@CarModelSelectViewModel)()
        }
    }

    private fun addCarFromApi(car: Car) {
        viewModelScope.launch {
            saveCar(car)
        }
    }

    private fun addCarModel(car: CarModelDB, carId: String) {
        viewModelScope.launch {
            saveCarModel(carId, car)
        }
    }

    /**
     * Only the last car of the returned list is refreshed and saved; an empty list makes last
     * throw, which the catch absorbs. Navigation to the success screen follows in every case, e.g.
     * brandName "Acme" and modelFullName "E 90" give the identifier "Acme E 90".
     */
    private suspend fun emitCarModelSelection(cars: List<Car>, car: CarModelDB) {
        try {
            carRepository.fetchCarManagementInfo(cars.last().id)
            carRepository.saveCar(cars.last())
        }
        catch(_: Exception) {

        }
        mutablePageState.emit(GotoCarSuccessScreen(configureEVJourney,
            carIdentifier = "${car.brandName} ${car.modelFullName}"))
    }

    // Selection of a brand's models and API cars (from the list-based version of this screen).

    private val errorState = MutableStateFlow<ErrorMessage?>(null)

    // Combines six sources: name, distance unit, message resource, model source, brand models, ui action
    fun selectModelState(
        sources: Array<Flow<*>>,
        brand: CarBrand,
        journey: ConfigureEVJourney,
    ): Flow<SelectCarModelState> = combine(*sources) { values ->
        val automaticallyAdd = values[0] as String
        val displayUnit = values[1] as DistanceUnit
        val resourceSubstitution = values[2] as MessageResource
        val carSelection = values[3] as CarModelSource
        @Suppress("UNCHECKED_CAST")
        val brandModels = values[4] as List<CarModelDB>
        val uiAction = values[5] as UiAction
        // Stored for selectCarItem, which looks up BRAND selections here.
        carBrandModels = brandModels
        if (carSelection == CarModelSource.CAR_API) {
            // The loading action wins over either list, whichever source is selected.
            if (uiAction == UiAction.ShowLoadingIndicator) SelectCarModelLoading else buildCarListState(
                settings = displayUnit,
                searchString = automaticallyAdd,
                brand = brand,
                loadingMessage = resourceSubstitution,
                configureEVJourney = journey
            )
        } else {
            if (uiAction == UiAction.ShowLoadingIndicator) SelectCarModelLoading else buildBrandModelState(
                carBrandModels = brandModels,
                settings = displayUnit,
                searchString = automaticallyAdd,
                brand = brand,
                loadingMessage = resourceSubstitution,
                configureEVJourney = journey
            )
        }
    }

    private fun saveCar(car: Car) {
        viewModelScope.launch {
            val addCar = AddApiCarDTO()
            val model = car.model.toCarModelDto()
            // vin and authId must be non-null for API cars; a null throws before any request is
            // sent.
            val vin = car.vin!!
            val manufacturerId = car.manufacturerId
            val authId = car.authId!!
            val name = car.name
            addCar.add(ApiCarDTO(authId, model, vin, name, manufacturerId))
            // On failure the generic error message goes to the overlay flow; on success the
            // returned cars lead to the success screen through emitCarModelSelection.
            handleValueResult(carRepository.addApiCar(addCar), {
                mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error_formal))
            }) { cars ->
                @Suppress("UNCHECKED_CAST")
                onCarsAdded(cars as List<Car>, car.model)
            }
            // Runs after the request completes with either result, ending the loading state.
            uiActionState.emit(UiAction.None)
        }
    }

    private fun saveCarModel(name: String, model: CarModelDB) {
        viewModelScope.launch {
            // The name argument is the brand id supplied by selectCarItem through addCarModel.
            val addCar = AddModelCarDTO(name, model.id)
            handleValueResult(carRepository.addModelCar(addCar), {
                mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error_formal))
            }) { cars ->
                @Suppress("UNCHECKED_CAST")
                onCarsAdded(cars as List<Car>, model)
            }
            uiActionState.emit(UiAction.None)
        }
    }

    private suspend fun onCarsAdded(cars: List<Car>, model: CarModelDB) {
        emitCarModelSelection(cars, model)
    }

    // The add, switch and link actions run from the select handlers above.

    private inner class LoadErrorHandler {
        /**
         * Reports the failure wrapped in a "Loading Error" exception, then shows the generic error
         * overlay.
         */
        suspend operator fun invoke(exception: Exception) {
            Logger2.report(Exception("Loading Error", exception))
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }
    }

    inner class LinkErrorNotifier {
        suspend operator fun invoke(exception: Exception) {
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }
    }

    /**
     * Forwards the returned cars with a fixed model to emitCarModelSelection.
     */
    inner class SaveCarModelsAltAction(private val wrapper: CarModelDB) {
        suspend operator fun invoke(query: List<Car>) {
            this@CarModelSelectViewModel.emitCarModelSelection(query, wrapper)
        }
    }

    private inner class SaveCarModelsAction(
       private val car: Car,
    ) {
        /**
         * Uses the selected car's own model for the success screen identifier.
         */
        suspend operator fun invoke(query: List<Car>) {
            this@CarModelSelectViewModel.emitCarModelSelection(query, car.model)
        }
    }


    private inner class LinkErrorEmitter {
        suspend operator fun invoke(exception: Exception) {
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }
    }

private inner class CreateCarAction(
    private val car: Car,
) {

    /**
     * Builds an ApiCarDTO from the selected car, with authId and vin required non-null, and sends
     * it to switchApiCar. A failure shows the generic error and a success saves the last returned
     * car and opens the success screen; the UI action is cleared afterwards either way.
     */
    suspend fun CoroutineScope.invoke() {

        val apiCarCreateDto = ApiCarDTO(
            car.authId!!,
            car.model.toCarModelDto(),
            car.vin!!,
            car.name,
            car.manufacturerId,
        )

        val switchApiCar =

        carRepository.switchApiCar(apiCarCreateDto)

        RemoteDataFlows.handleValueResult(
            switchApiCar,
            onError = { LinkErrorEmitter()(it as Exception) },
            onSuccess = { @Suppress("UNCHECKED_CAST") SaveCarModelsAction(car)(it as List<Car>) },
        )
        uiActionState.emit(UiAction.None)
    }
}


private inner class CarLinkFetchJob(
    private val remoteCarId: String,
) {

    /**
     * take(1) ends the collection after the first emission, so the car is saved once and
     * navigation to the PAIR success screen happens once. A null car skips the save but still
     * navigates.
     */
    suspend operator fun invoke() {
        // only the first emitted car is handled
        carRepository.observeCarById(remoteCarId)
            .take(1)
            .collect {
                it?.let { carRepository.saveCar(it) }
                mutablePageState.emit(
                    GotoCarSuccessScreen(ConfigureEVJourney.PAIR, null),
                )

            }
    }

}


private inner class LinkCarAction(private val car: Car) {
    /**
     * Unlike the add and switch paths, null authId, name and vin become empty strings here rather
     * than throwing. Linking needs pendingCarId from setupBrand: with it, a successful link
     * fetches and saves that car and navigates; without it, an error is reported and shown.
     */
    suspend fun CoroutineScope.invoke() {

        val apiLinkDTO = ApiCarLinkDTO(
            car.authId ?: "",
            car.manufacturerId,
            car.model.toCarModelDto(),
            car.name ?: "",
            car.vin ?: "",
        )

        pendingCarId?.let { carId ->
            val linkApiCar =

            carRepository.linkApiCar(apiLinkDTO, carId = carId)

            RemoteDataFlows.handleDataResult(
                linkApiCar,
                onError = { LoadErrorHandler()(it as Exception) },
                onSuccess = { CarLinkFetchJob(carId)() },
            )

        }?: run {
            Logger2.report(Exception("Linking Error: carId is null"))
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }

        // Reached on every branch, so the loading indicator is cleared after linking, failure or a
        // missing id.
        uiActionState.emit(UiAction.None)
    }
}


}
