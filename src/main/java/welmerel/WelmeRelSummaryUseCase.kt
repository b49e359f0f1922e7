/*
 * Builds a stream of tariff summary states by combining the tariff details, the user's currency
 * unit and the price DecimalFormat. Each emission reuses TariffRateFormatter's extensions for
 * labels and values. The first line holds the single rate, peak rate or range, and the second
 * holds the off-peak rate only when exactly two prices exist.
 */
package welmerel

import app.charge.state.TextResource
import app.electricity.tariff2.PriceFormatter2
import app.electricity.tariff2.TariffInfoFlowProvider
import app.util.map.formatCurrencyUnit
import app.currency.ObserveUsersCurrencyUnit
import kotlinx.coroutines.flow.Flow as Flow2
import kotlinx.coroutines.flow.combine
import io.dalvevio.android.R

class WelmeRelSummaryUseCase @javax.inject.Inject constructor(
    private val observeTariffDetailsWithConvertedPriceIfNeeded: TariffInfoFlowProvider,
    private val observeDecimalFormatForPriceDisplay: PriceFormatter2,
    private val observeUsersCurrencyUnit: ObserveUsersCurrencyUnit,
) {
    fun observeSummary(): Flow2<WelmeRelSummaryState> {
        // combine emits nothing until all three flows have emitted, then rebuilds the state
        // whenever any of them emits again.
        val flow =
            combine(
                observeTariffDetailsWithConvertedPriceIfNeeded.getTariffInfoFlow(),
                observeUsersCurrencyUnit.observe(),
                observeDecimalFormatForPriceDisplay.getFormattedPriceFlow(),
            ) {
                    tariffInfo,
                    currencyUnit,
                    decimalFormat,
                ->
                val tariffRateRange =
                    with(TariffRateFormatter) {
                        // With two prices of 0.30 and 0.10, this gives the formatted 0.30 for the
                        // peak line and the next call gives 0.10 for the off-peak line. Each value
                        // is also passed to formatCurrencyUnit for its per-kWh text.
                        tariffInfo.formatRateRange(decimalFormat)
                    }
                val tariffRateOffPeak =
                    with(TariffRateFormatter) {
                        tariffInfo.formatOffPeakRate(decimalFormat)
                    }
                // A user-defined daily tariff takes precedence: its supplier name is shown, and
                // tariffName is null even if tariffInfo has one.
                val userDefinedDailyTariff = tariffInfo.userDefinedDailyTariff
                WelmeRelSummaryState(
                    supplier =
                        if (userDefinedDailyTariff != null) {
                            userDefinedDailyTariff.supplierName
                        } else {
                            tariffInfo.tariffInfo?.supplier?.displayName
                        },
                    tariffName = if (userDefinedDailyTariff == null) tariffInfo.tariffInfo?.tariffName else null,
                    tariffFirstLineTitleString =
                        with(TariffRateFormatter) {
                            tariffInfo.rateLabel
                        },
                    tariffFirstLineValue = tariffRateRange,
                    tariffFirstLineCurrencyUnitPerKwhString =
                        TextResource(
                            R.string.currency_unit_per_kwh,
                            formatCurrencyUnit(currencyUnit, tariffRateRange),
                        ),
                    tariffSecondLineTitleString =
                        with(TariffRateFormatter) {
                            // When there are not exactly two prices this title is null, yet the
                            // second value is empty and its per-kWh unit resource is still built
                            // from that empty text.
                            tariffInfo.getOffPeakLabel()
                        },
                    tariffSecondLineValue = tariffRateOffPeak,
                    tariffSecondLineCurrencyUnitPerKwhString =
                        TextResource(
                            R.string.currency_unit_per_kwh,
                            formatCurrencyUnit(currencyUnit, tariffRateOffPeak),
                        ),
                )
            }
        return flow
    }
}
