package app.car.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.CompositeMessageResource
import app.charge.state.ErrorMessage
import common.onResult
import io.dalvevio.android.R
import io.dalvevio.android.car.model.AddApiCarDTO
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.model.ApiCarDTO
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.car.viewmodel.CarModelSource
import io.dalvevio.android.car.viewmodel.UiAction
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.setting.model.DistanceUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import logging.Logger
import logging.ErrorReporter
import mapping.toCarModelDto

/**
 * Builds the model or car selection screen state for one brand and handles adding the chosen model
 * or API car to the repository.
 */
class CarModelSelectViewModel(
    val carRepository: CarRepository,
    val reporter: ErrorReporter,
) : ViewModel() {

    private val errorState = MutableStateFlow<ErrorMessage?>(null)

    private var carBrandModels: List<CarModelDB> = emptyList()

    private val uiActionState: MutableStateFlow<UiAction> = MutableStateFlow(UiAction.None)

    // Combines six sources: name, distance unit, message resource, model source, brand models, ui action
    fun selectModelState(
        sources: Array<Flow<*>>,
        brand: CarBrand,
        journey: ConfigureEVJourney,
    ): Flow<CarModelSelectState> = combine(*sources) { values ->
        val automaticallyAdd = values[0] as String
        // Sources are read by position, so the array order must match the list above; a mismatched
        // order fails with ClassCastException.
        val displayUnit = values[1] as DistanceUnit
        val resourceSubstitution = values[2] as CompositeMessageResource
        val carSelection = values[3] as CarModelSource
        // Only the list itself is checked here; the element type is not checked until an element
        // is used.
        @Suppress("UNCHECKED_CAST")
        val brandModels = values[4] as List<CarModelDB>
        val uiAction = values[5] as UiAction
        // Every emission overwrites the cache, so the latest brand models win over any earlier
        // loadCarModels result.
        carBrandModels = brandModels
        if (carSelection == CarModelSource.CAR_API) {
            // The loading indicator takes precedence over either list, whatever the model source.
            if (uiAction == UiAction.ShowLoadingIndicator) Loading else buildCarListStateFor(
                distanceUnit = displayUnit,
                automaticallyAdd = automaticallyAdd,
                brand = brand,
                resourceSubstitution = resourceSubstitution,
                journey = journey
            )
        } else {
            if (uiAction == UiAction.ShowLoadingIndicator) Loading else buildBrandModelStateFor(
                carBrandModels = brandModels,
                distanceUnit = displayUnit,
                automaticallyAdd = automaticallyAdd,
                brand = brand,
                resourceSubstitution = resourceSubstitution,
                journey = journey
            )
        }
    }

    fun loadCarModels(brand: CarBrand) {
        viewModelScope.launch {
            // On failure the exception is logged, reported and shown as a generic error. On
            // success the cache is replaced, but no new state is emitted until a source changes.
            carRepository.getCarModels(brand).onResult({ exception ->
                Logger.error(exception)
                reporter.report(exception)
                errorState.emit(ErrorMessage(R.string.unspecified_error_formal))
            }) { models ->
                carBrandModels = models
            }
        }
    }

    private fun buildBrandModelStateFor(
        carBrandModels: List<CarModelDB>,
        distanceUnit: DistanceUnit,
        automaticallyAdd: String,
        brand: CarBrand,
        resourceSubstitution: CompositeMessageResource,
        journey: ConfigureEVJourney,
    ): SelectBrandModelState {
        // With an empty automaticallyAdd every model is kept; otherwise only models of the given
        // brand.
        return SelectBrandModelState(
            carBrand = brand,
            models = carBrandModels
                .filter { !automaticallyAdd.isNotEmpty() || it.brand == brand }
                .map { CarModelDto(it, distanceUnit) },
            onCarModelSelected = {
                uiActionState.value =
                    UiAction.ShowAddCarModelDialog(
                        model = carBrandModels
                            .first { modelDb -> modelDb.id == it.id },
                        onSave = { model, nickname ->
                            saveCarModel(
                                name = nickname,
                                model = model
                            )
                        },
                        onReset = {
                            uiActionState.value = UiAction.None
                        },
                        title = resourceSubstitution.compositeMessage().asString()
                    )
            },
            error = null,
            onActiveScreenChange = {
                handleNavigateBack(journey = journey)
            },
            onNavigateBack = {
                handleNavigateBack(journey = journey)
            }
        )
    }

    private fun buildCarListStateFor(
        distanceUnit: DistanceUnit,
        automaticallyAdd: String,
        brand: CarBrand,
        resourceSubstitution: CompositeMessageResource,
        journey: ConfigureEVJourney,
    ): SelectCarState {
        return SelectCarState(
            carBrand = brand,
            cars = carRepository.cars.map { it.toCarDto(distanceUnit) },
            onCarSelected = {
                uiActionState.value =
                    UiAction.ShowSaveCarDialog(
                        car = carRepository.cars.first { car -> car.id == it.id },
                        onSave = { car, _ ->
                            saveCar(car = car)
                        },
                        onReset = { uiActionState.value = UiAction.None },
                        title = resourceSubstitution.compositeMessage().asString()
                    )
            },
            error = null,
            onActiveScreenChange = {
                handleNavigateBack(
                    journey = journey
                )
            },
            onNavigateBack = {
                handleNavigateBack(
                    journey = journey
                )
            }
        )
    }

    private fun saveCar(car: Car) {
        viewModelScope.launch {
            val addCar = AddApiCarDTO()
            val model = car.model.toCarModelDto()
            // vin and authId must be non-null, or the coroutine fails with NullPointerException
            // before any request.
            val vin = car.vin!!
            val manufacturerId = car.manufacturerId
            val authId = car.authId!!
            val name = car.name
            addCar.add(ApiCarDTO(authId, model, vin, name, manufacturerId))
            // A failure shows the generic error without logging or reporting the exception.
            carRepository.addApiCar(addCar).onResult({
                errorState.emit(ErrorMessage(R.string.unspecified_error_formal))
            }) { cars ->
                onCarsAdded(cars, car.model)
            }
            // Runs after either outcome, so the dialog closes on success and on failure.
            uiActionState.emit(UiAction.None)
        }
    }

    private fun saveCarModel(name: String, model: CarModelDB) {
        viewModelScope.launch {
            // Only the nickname and the model id are sent.
            val addCar = AddModelCarDTO(name, model.id)
            carRepository.addModelCar(addCar).onResult({
                errorState.emit(ErrorMessage(R.string.unspecified_error_formal))
            }) { cars ->
                onCarsAdded(cars, model)
            }
            uiActionState.emit(UiAction.None)
        }
    }

    private suspend fun onCarsAdded(cars: List<Car>, model: CarModelDB) {
        carRepository.onCarsAdded(cars, model)
    }

    /**
     * Both the active screen change and back navigation end the journey this way.
     */
    private fun handleNavigateBack(journey: ConfigureEVJourney) {
        journey.navigateBack()
        journey.clear()
    }

}
