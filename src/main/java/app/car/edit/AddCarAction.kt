/*
 * Sends the entered name and the selected model's id to the repository's switchModelCar, then
 * passes a failure to the view model's error notifier and a success to saving the returned car
 * list.
 */
package app.car.edit

import app.charge.state.handleValueResult
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.AddModelCarDTO
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.car.viewmodel.UiAction

class AddCarAction(
    private val name: String,
    private val model: CarModelDB,
    val viewModel: CarModelSelectViewModel
) {
    suspend operator fun invoke() {
        // first handler runs on error, second on success
        handleValueResult(viewModel.carRepository.switchModelCar(AddModelCarDTO(name, model.id)),
                { viewModel.LinkErrorNotifier()(it as Exception) },
                { @Suppress("UNCHECKED_CAST") viewModel.SaveCarModelsAltAction(model)(it as List<Car>) }
            )

        // Runs after either outcome, so the pending UI action is cleared in both cases.
        viewModel.uiActionStateFlow.emit(UiAction.None)
    }
}
