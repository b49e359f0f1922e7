/*
 * Starts the unpair journey by emitting a dialog request for the car success screen, with no car
 * identifier, on the view model's dialog state flow.
 */
package app.car.edit

import app.navigation.GotoCarSuccessScreen
import io.dalvevio.android.navigate.ConfigureEVJourney

class UnpairAction(
    private val viewModel: CarModelSelectViewModel,
) {
    suspend operator fun invoke(
        pairedModels: List<*>,
    ) {
        viewModel.dialogStateFlow.emit(
            GotoCarSuccessScreen(
                evButtonPressed = ConfigureEVJourney.UNPAIR,
                carIdentifier = null
            )
        )
    }
}
