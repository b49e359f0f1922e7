package app.car.edit

import io.dalvevio.android.R
import io.dalvevio.android.car.model.ApiCarDTO
import io.dalvevio.android.car.model.ApiCarLinkDTO
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.viewmodel.UiAction
import io.dalvevio.android.navigate.ConfigureEVJourney
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.take
import logging.Logger2
import mapping.toCarModelDto
import app.navigation.GotoCarSuccessScreen
import app.charge.state.ErrorMessage
import app.charge.state.RemoteDataFlows

data class CarModelSelectViewModel(
    private val vehicleId: String?,
) : AbstractLoginAwareViewModel() {

    private inner class LoadErrorHandler {
        suspend operator fun invoke(exception: Exception) {
            Logger2.report(Exception("Loading Error", exception))
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }
    }

    private inner class LinkErrorNotifier {
        suspend operator fun invoke(exception: Exception) {
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }
    }

    private inner class SaveCarModelsAltAction(private val wrapper: CarModelDB) {
        suspend operator fun invoke(query: List<CarModelDB>) {
            this@CarModelSelectViewModel.invokeEmitCarModelSelection(query, wrapper)
        }
    }

    private inner class SaveCarModelsAction(
       private val car: Car,
    ) {
        suspend operator fun invoke(query: List<CarModelDB>) {
            this@CarModelSelectViewModel.invokeEmitCarModelSelection(query, car.model)
        }
    }


    /**
     * Shows the generic error without reporting it, unlike LoadErrorHandler.
     */
    private inner class LinkErrorEmitter {
        suspend operator fun invoke(exception: Exception) {
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }
    }

private inner class CreateCarAction(
    private val car: Car,
) {

    suspend fun CoroutineScope.invoke() {

        // authId and vin must be non-null here; either being null throws NullPointerException
        // before any request is sent.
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
            dataResult = switchApiCar,
            onError = LinkErrorEmitter(),
            onSuccess = SaveCarModelsAction(car),
        )
        // Reset to None whatever the result of switchApiCar.
        uiActionStateFlow.emit(UiAction.None)
    }
}


private inner class CarLinkFetchJob(
    private val remoteCarId: String,
) {

    suspend operator fun invoke() {
        // only the first emitted car is handled
        carRepository.observeCarById(remoteCarId)
            .take(1)
            .collect {
                // A null car is not saved, but the success screen is still shown.
                it?.let { carRepository.saveCar(it) }
                dialogStateFlow.emit(
                    GotoCarSuccessScreen(ConfigureEVJourney.PAIR, null),
                )

            }
    }

}


private inner class LinkCarAction(private val car: Car) {
    suspend fun CoroutineScope.invoke() {

        // Missing authId, name or vin are sent as empty strings rather than failing, unlike
        // CreateCarAction.
        val apiLinkDTO = ApiCarLinkDTO(
            car.authId ?: "",
            car.manufacturerId,
            car.model.toCarModelDto(),
            car.name ?: "",
            car.vin ?: "",
        )

        // With no pending car id, no link request is made; the error is reported and the generic
        // message shown instead.
        getPendingCarId()?.let {
            val linkApiCar =

            carRepository.linkApiCar(apiLinkDTO, carId = it)

            RemoteDataFlows.handleDataResult(
                dataResult = linkApiCar,
                onError = LoadErrorHandler(),
                onSuccess = CarLinkFetchJob(it),
            )

        }?: run {
            Logger2.report(Exception("Linking Error: carId is null"))
            screenModeState.emit( ErrorMessage(R.string.unspecified_error_formal))
        }

        // Runs after either branch, so the UI action is reset whether linking succeeded, failed or
        // was skipped.
        uiActionStateFlow.emit(UiAction.None)
    }
}


}
