/*
 * Holds ready-made composable lambdas, each built once as a field of a singleton object and
 * wrapped by composableLambdaInstance with a fixed integer key and the tracked flag set to false.
 * One lambda takes a ColumnScope receiver and draws nothing. Each of the others renders
 * PriceCapScreen with a PriceCapState built from hard-coded sample values and seven no-op
 * callbacks. The sample states share the same tariff strings, price cap amount and unit text, and
 * differ only in a few flags and in whether charge limits hold a calculated window or are Empty,
 * so each lambda shows the screen in one distinct situation.
 */
package electricity.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.charge.state.AppTheme
import app.charge.state.TextResource
import app.charge.TariffInfoProvider as PriceWindowState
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
     * Loading state with no tariff present: isLoadingState is true and isTariffPresent is false.
     * Charge limits still hold a successful window, so the screen gets loading data and a
     * calculated window at the same time.
     */
    @JvmField
    val loadingPreview = composableLambdaInstance(
        1244818715,
        false,
        @Composable {
            // getTomorrow() sits inside the lambda, so it runs on each invocation rather than once
            // at object creation, and the window date moves with the clock. The seven empty
            // lambdas fill PriceCapScreen's callback parameters by position, so every user action
            // is ignored. Adding or removing a callback parameter on the screen means changing the
            // count here and in every other lambda in this object.
            PriceCapScreen(
                PriceCapState(
                    priceCapSwitchedOn = true,
                    isTariffPresent = false,
                    priceCapAmount = "0.1234",
                    isLoadingState = true,
                    showError = false,
                    isLoadingChargingTimes = false,
                    confirmButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffName = "Custom Tariff",
                    tariffFirstLineTitleString = TextResource(R.string.energy_details_dashboard_on_peak),
                    tariffSecondLineTitleString = TextResource(R.string.energy_details_dashboard_off_peak),
                    tariffFirstLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    tariffSecondLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimits = ChargeLimitUiState.ChargeLimitSuccess(
                        chargeLimit = PriceWindowState.PriceCalculationWindow(
                            calculatedUntil = getTomorrow(),
                            calculatedUntilText = "00:00 - 05:00"
                        )
                    ),
                    priceCapAllowsSomeCharging = false,
                    notify = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    /**
     * Identical to loadingPreview except that isTariffPresent is true. Comparing the two shows how
     * the loading screen changes only because a tariff exists.
     */
    @JvmField
    val loadingWithRemovePreview = composableLambdaInstance(
        -1825241978,
        false,
        @Composable {
            // TextResource takes a string resource id plus optional format arguments. For example,
            // price_value_and_unit_per_kwh receives "1.23" and "pence" to build the first tariff
            // line's value, and "4.56" with "pence" for the second.
            PriceCapScreen(
                PriceCapState(
                    priceCapSwitchedOn = true,
                    isTariffPresent = true,
                    priceCapAmount = "0.1234",
                    isLoadingState = true,
                    showError = false,
                    isLoadingChargingTimes = false,
                    confirmButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffName = "Custom Tariff",
                    tariffFirstLineTitleString = TextResource(R.string.energy_details_dashboard_on_peak),
                    tariffSecondLineTitleString = TextResource(R.string.energy_details_dashboard_off_peak),
                    tariffFirstLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    tariffSecondLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimits = ChargeLimitUiState.ChargeLimitSuccess(
                        chargeLimit = PriceWindowState.PriceCalculationWindow(
                            calculatedUntil = getTomorrow(),
                            calculatedUntilText = "00:00 - 05:00"
                        )
                    ),
                    priceCapAllowsSomeCharging = false,
                    notify = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    /**
     * Error case: isLoadingState is false and showError is true, while chargeLimits remains a
     * ChargeLimitSuccess. The error flag and a valid charge window are therefore shown together.
     */
    @JvmField
    val chargeLimitErrorPreview = composableLambdaInstance(
        -1456659943,
        false,
        @Composable {
            // The tariff name, the price cap amount "0.1234" and the on-peak and off-peak titles
            // match the other lambdas, so any difference on screen comes from the flags alone.
            PriceCapScreen(
                PriceCapState(
                    priceCapSwitchedOn = true,
                    isTariffPresent = true,
                    priceCapAmount = "0.1234",
                    isLoadingState = false,
                    showError = true,
                    isLoadingChargingTimes = false,
                    confirmButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffName = "Custom Tariff",
                    tariffFirstLineTitleString = TextResource(R.string.energy_details_dashboard_on_peak),
                    tariffSecondLineTitleString = TextResource(R.string.energy_details_dashboard_off_peak),
                    tariffFirstLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    tariffSecondLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimits = ChargeLimitUiState.ChargeLimitSuccess(
                        chargeLimit = PriceWindowState.PriceCalculationWindow(
                            calculatedUntil = getTomorrow(),
                            calculatedUntilText = "00:00 - 05:00"
                        )
                    ),
                    priceCapAllowsSomeCharging = false,
                    notify = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    /**
     * Here showError is false and isLoadingState is false, but isLoadingChargingTimes is true and
     * chargeLimits is ChargeLimitUiState.Empty. This gives a state where charging times are still
     * being fetched and no window has been calculated yet.
     */
    @JvmField
    val energyCostErrorPreview = composableLambdaInstance(
        -1039086658,
        false,
        @Composable {
            // Because chargeLimits is Empty, no PriceCalculationWindow is built and getTomorrow()
            // is not called in this lambda.
            PriceCapScreen(
                PriceCapState(
                    priceCapSwitchedOn = true,
                    isTariffPresent = true,
                    priceCapAmount = "0.1234",
                    isLoadingState = false,
                    showError = false,
                    isLoadingChargingTimes = true,
                    confirmButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffName = "Custom Tariff",
                    tariffFirstLineTitleString = TextResource(R.string.energy_details_dashboard_on_peak),
                    tariffSecondLineTitleString = TextResource(R.string.energy_details_dashboard_off_peak),
                    tariffFirstLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    tariffSecondLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimits = ChargeLimitUiState.Empty,
                    priceCapAllowsSomeCharging = false,
                    notify = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    /**
     * Matches energyCostErrorPreview in every field except priceCapAllowsSomeCharging, which is
     * true. The pair isolates how that single flag changes the screen while charging times are
     * loading.
     */
    @JvmField
    val estimatedCostPreview = composableLambdaInstance(
        1489624916,
        false,
        @Composable {
            // The state still has the price cap switched on and a tariff present, so the flag
            // being examined is the only variable that changes.
            PriceCapScreen(
                PriceCapState(
                    priceCapSwitchedOn = true,
                    isTariffPresent = true,
                    priceCapAmount = "0.1234",
                    isLoadingState = false,
                    showError = false,
                    isLoadingChargingTimes = true,
                    confirmButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffName = "Custom Tariff",
                    tariffFirstLineTitleString = TextResource(R.string.energy_details_dashboard_on_peak),
                    tariffSecondLineTitleString = TextResource(R.string.energy_details_dashboard_off_peak),
                    tariffFirstLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    tariffSecondLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimits = ChargeLimitUiState.Empty,
                    priceCapAllowsSomeCharging = true,
                    notify = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )

    /**
     * The only lambda with priceCapSwitchedOn set to false. Every other field matches
     * energyCostErrorPreview, including Empty charge limits and charging times still loading.
     */
    @JvmField
    val disabledPreview = composableLambdaInstance(
        1139893092,
        false,
        @Composable {
            // The cap amount and unit strings are still supplied while the cap is off, so the
            // screen receives a full set of values whatever it does with a switched-off cap.
            PriceCapScreen(
                PriceCapState(
                    priceCapSwitchedOn = false,
                    isTariffPresent = true,
                    priceCapAmount = "0.1234",
                    isLoadingState = false,
                    showError = false,
                    isLoadingChargingTimes = true,
                    confirmButtonState = ButtonState.ENABLED,
                    unitPerKwhString = TextResource(R.string.currency_unit_per_kwh, "pence"),
                    tariffName = "Custom Tariff",
                    tariffFirstLineTitleString = TextResource(R.string.energy_details_dashboard_on_peak),
                    tariffSecondLineTitleString = TextResource(R.string.energy_details_dashboard_off_peak),
                    tariffFirstLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "1.23", "pence"),
                    tariffSecondLineValueString = TextResource(R.string.price_value_and_unit_per_kwh, "4.56", "pence"),
                    chargeLimits = ChargeLimitUiState.Empty,
                    priceCapAllowsSomeCharging = false,
                    notify = AppTheme
                ),
                {}, {}, {}, {}, {}, {}, {}
            )
        }
    )
}
