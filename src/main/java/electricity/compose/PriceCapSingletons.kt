package electricity.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.charge.state.AppTheme
import app.charge.state.TextResource
import app.electricity.pricing.PriceWindowState
import app.electricity.tariff.ChargeLimitUiState
import app.electricity.tariff.PriceCapState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import androidx.compose.foundation.layout.ColumnScope as f_2

object PriceCapSingletons {

    // Empty content for ScreenWithDrawerAndSnackbar
    @JvmField
    val emptyScreenContent = composableLambdaInstance(
        -554233022,
        false,
        @Composable { _: f_2 -> }
    )

    /**
     * The integer is the key the Compose runtime uses to identify this lambda's group, and false
     * leaves the instance untracked. Each property in this object uses a different key.
     */
    @JvmField
    val loadingPreview = composableLambdaInstance(
        1244818715,
        false,
        @Composable {
            // This is the loading state without the remove button. It matches
            // loadingWithRemovePreview in every field except showRemoveButton, so a change to the
            // shared sample values belongs in both. All seven trailing callbacks are no-ops, so
            // interactions in this preview change nothing.
            PriceCapScreen(
                PriceCapState(
                    isEnabled = true,
                    showRemoveButton = false,
                    pricePerKwh = "0.1234",
                    showLoading = true,
                    showChargeLimitError = false,
                    showEnergyCostError = false,
                    primaryButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffType = "Custom Tariff",
                    onPeakLabel = TextResource(R.string.energy_details_dashboard_on_peak),
                    offPeakLabel = TextResource(R.string.energy_details_dashboard_off_peak),
                    onPeak = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    offPeak = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimitState = ChargeLimitUiState.ChargeLimitSuccess(
                        priceCalculationWindow = PriceWindowState.PriceCalculationWindow(
                            tomorrow = getTomorrow(),
                            window = "00:00 - 05:00"
                        )
                    ),
                    estimatedCostVisible = false,
                    appTheme = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    @JvmField
    val loadingWithRemovePreview = composableLambdaInstance(
        -1825241978,
        false,
        @Composable {
            // getTomorrow() runs inside the lambda, so the window's date is worked out again on
            // each composition rather than fixed when the object loads.
            PriceCapScreen(
                PriceCapState(
                    isEnabled = true,
                    showRemoveButton = true,
                    pricePerKwh = "0.1234",
                    showLoading = true,
                    showChargeLimitError = false,
                    showEnergyCostError = false,
                    primaryButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffType = "Custom Tariff",
                    onPeakLabel = TextResource(R.string.energy_details_dashboard_on_peak),
                    offPeakLabel = TextResource(R.string.energy_details_dashboard_off_peak),
                    onPeak = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    offPeak = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimitState = ChargeLimitUiState.ChargeLimitSuccess(
                        priceCalculationWindow = PriceWindowState.PriceCalculationWindow(
                            tomorrow = getTomorrow(),
                            window = "00:00 - 05:00"
                        )
                    ),
                    estimatedCostVisible = false,
                    appTheme = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    @JvmField
    val chargeLimitErrorPreview = composableLambdaInstance(
        -1456659943,
        false,
        @Composable {
            // The error flag is set while chargeLimitState is still ChargeLimitSuccess, so the
            // screen receives both a price window and showChargeLimitError = true. The two are
            // separate fields and neither is derived from the other.
            PriceCapScreen(
                PriceCapState(
                    isEnabled = true,
                    showRemoveButton = true,
                    pricePerKwh = "0.1234",
                    showLoading = false,
                    showChargeLimitError = true,
                    showEnergyCostError = false,
                    primaryButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffType = "Custom Tariff",
                    onPeakLabel = TextResource(R.string.energy_details_dashboard_on_peak),
                    offPeakLabel = TextResource(R.string.energy_details_dashboard_off_peak),
                    onPeak = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    offPeak = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimitState = ChargeLimitUiState.ChargeLimitSuccess(
                        priceCalculationWindow = PriceWindowState.PriceCalculationWindow(
                            tomorrow = getTomorrow(),
                            window = "00:00 - 05:00"
                        )
                    ),
                    estimatedCostVisible = false,
                    appTheme = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    @JvmField
    val energyCostErrorPreview = composableLambdaInstance(
        -1039086658,
        false,
        @Composable {
            // This uses ChargeLimitUiState.Empty instead of a success state, so no price
            // calculation window is passed alongside the energy cost error.
            PriceCapScreen(
                PriceCapState(
                    isEnabled = true,
                    showRemoveButton = true,
                    pricePerKwh = "0.1234",
                    showLoading = false,
                    showChargeLimitError = false,
                    showEnergyCostError = true,
                    primaryButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffType = "Custom Tariff",
                    onPeakLabel = TextResource(R.string.energy_details_dashboard_on_peak),
                    offPeakLabel = TextResource(R.string.energy_details_dashboard_off_peak),
                    onPeak = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    offPeak = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimitState = ChargeLimitUiState.Empty,
                    estimatedCostVisible = false,
                    appTheme = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    @JvmField
    val estimatedCostPreview = composableLambdaInstance(
        1489624916,
        false,
        @Composable {
            // showEnergyCostError stays true here as well, so the screen receives the estimated
            // cost flag and the energy cost error flag together.
            PriceCapScreen(
                PriceCapState(
                    isEnabled = true,
                    showRemoveButton = true,
                    pricePerKwh = "0.1234",
                    showLoading = false,
                    showChargeLimitError = false,
                    showEnergyCostError = true,
                    primaryButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffType = "Custom Tariff",
                    onPeakLabel = TextResource(R.string.energy_details_dashboard_on_peak),
                    offPeakLabel = TextResource(R.string.energy_details_dashboard_off_peak),
                    onPeak = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    offPeak = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimitState = ChargeLimitUiState.Empty,
                    estimatedCostVisible = true,
                    appTheme = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    @JvmField
    val disabledPreview = composableLambdaInstance(
        1139893092,
        false,
        @Composable {
            // Only isEnabled is false. primaryButtonState is still ButtonState.ENABLED and
            // showEnergyCostError is still true, so the button state and the error flag are not
            // tied to isEnabled in this sample.
            PriceCapScreen(
                PriceCapState(
                    isEnabled = false,
                    showRemoveButton = true,
                    pricePerKwh = "0.1234",
                    showLoading = false,
                    showChargeLimitError = false,
                    showEnergyCostError = true,
                    primaryButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffType = "Custom Tariff",
                    onPeakLabel = TextResource(R.string.energy_details_dashboard_on_peak),
                    offPeakLabel = TextResource(R.string.energy_details_dashboard_off_peak),
                    onPeak = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    offPeak = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimitState = ChargeLimitUiState.Empty,
                    estimatedCostVisible = false,
                    appTheme = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )
}
