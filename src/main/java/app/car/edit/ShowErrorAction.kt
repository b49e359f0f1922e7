/*
 * Handles a failure by logging it, passing it to the view model's reporter, then showing a generic
 * formal error message.
 */
package app.car.edit

import app.charge.state.ErrorMessage
import logging.Logger
import io.dalvevio.android.R

class ShowErrorAction(
    private val viewModel: CarModelSelectViewModel
) {
    suspend operator fun invoke(it: Exception) {
        Logger.logR(it)
        viewModel.reporter.report(it)
        viewModel.screenModeState.emit(ErrorMessage(R.string.unspecified_error_formal))
    }
}
