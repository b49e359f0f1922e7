/*
 * Holds every value a price-cap screen renders, from the typed cap amount and confirm button to
 * the tariff lines, charge limits and loading flags. A default snapshot is provided to render
 * before data arrives.
 */
package app.electricity.tariff

import app.charge.state.AppTheme
import app.charge.state.MessageResource
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * As a data class, its equality and copy() cover all sixteen constructor properties but not the
 * derived property, which is recomputed from two of them on each read.
 */
data class PriceCapState(
    val isTariffPresent: Boolean,
    val priceCapSwitchedOn: Boolean,
    val priceCapAmount: String,
    val priceCapAllowsSomeCharging: Boolean,
    val showError: Boolean,
    val isLoadingChargingTimes: Boolean,
    val confirmButtonState: ButtonState,
    val unitPerKwhString: TextResource,
    val tariffName: String,
    val tariffFirstLineTitleString: TextResource?,
    val tariffSecondLineTitleString: TextResource?,
    val tariffFirstLineValueString: TextResource,
    val tariffSecondLineValueString: TextResource,
    val chargeLimits: ChargeLimitUiState,
    val isLoadingState: Boolean,
    val notify: MessageResource
) {
    /** The typed amount is not a number: the view model disables confirm for exactly that. */
    val isPriceCapAmountInvalid: Boolean
        get() = confirmButtonState == ButtonState.DISABLED && priceCapAmount.isNotEmpty()

    companion object {
        // Starts with both loading flags true, no tariff, an empty amount and a disabled confirm
        // button. Because the amount is empty, isPriceCapAmountInvalid evaluates to false despite
        // the disabled button, so the default shows no invalid-amount state.
        val default = PriceCapState(
            isTariffPresent = false,
            priceCapSwitchedOn = false,
            priceCapAmount = "",
            priceCapAllowsSomeCharging = false,
            showError = false,
            isLoadingChargingTimes = true,
            confirmButtonState = ButtonState.DISABLED,
            unitPerKwhString = TextResource(resId = R.string.empty),
            tariffName = "",
            tariffFirstLineTitleString = null,
            tariffSecondLineTitleString = null,
            tariffFirstLineValueString = TextResource(resId = R.string.empty),
            tariffSecondLineValueString = TextResource(resId = R.string.empty),
            chargeLimits = ChargeLimitUiState.Placeholder,
            isLoadingState = true,
            notify = AppTheme
        )
    }
}
