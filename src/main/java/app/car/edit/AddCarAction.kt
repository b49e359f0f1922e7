package app.car.edit

import app.charge.state.onResult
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
        viewModel.carRepository.switchModelCar(AddModelCarDTO(name, model.id))
            .onResult(
                { LinkErrorNotifier(viewModel)(it) },
                { SaveCarModelsAltAction(viewModel, model)(it) }
            )

        // Runs after whichever handler fires, so the UI action resets to None after both failure
        // and success.
        viewModel.uiActionStateFlow.emit(UiAction.None)
    }
}
