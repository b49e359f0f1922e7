/*
 * Three states: a placeholder, an empty result, or a success holding a
 * TariffInfoProvider.PriceCalculationWindow.
 */
package app.electricity.tariff

import app.charge.TariffInfoProvider

sealed interface ChargeLimitUiState {

    object Placeholder : ChargeLimitUiState
    object Empty : ChargeLimitUiState
    data class ChargeLimitSuccess(val chargeLimit: TariffInfoProvider.PriceCalculationWindow) : ChargeLimitUiState
}
