/*
 * Turns the number of distinct prices in a tariff into a rate label and formatted price text for
 * two summary lines. The extensions live in the companion, so callers bring them into scope with
 * with(TariffRateFormatter). One distinct price gives a single rate, two give a peak and off-peak
 * pair, and any other count gives a lowest-to-highest range. A missing tariffInfo yields null
 * labels and empty strings.
 */
package welmerel

import app.charge.state.TextResource
import app.tariffs.TariffInfoContainerDB
import io.dalvevio.android.R
import java.text.DecimalFormat

abstract class TariffRateFormatter {
    companion object {
        @JvmStatic
        val TariffInfoContainerDB.rateLabel: TextResource?
            get() {
                val tariffInfo = tariffInfo
                return when {
                    tariffInfo == null -> {
                        null
                    }
                    tariffInfo.distinctPrices == 1 -> {
                        TextResource(R.string.full_screen_width_tariff_rate_label)
                    }
                    tariffInfo.distinctPrices == 2 -> {
                        TextResource(R.string.full_screen_width_peak_rate_label)
                    }
                    else -> {
                        // Reached for zero distinct prices as well as for three or more.
                        TextResource(R.string.full_screen_width_rate_range_label)
                    }
                }
            }

        @JvmStatic
        fun TariffInfoContainerDB.formatRateRange(decimalFormat: DecimalFormat) =
            tariffInfo?.let { tariffInfo ->
                when {
                    tariffInfo.distinctPrices == 1 -> {
                        decimalFormat.format(tariffInfo.highestPrice.value.toFloat())
                    }
                    tariffInfo.distinctPrices == 2 -> {
                        decimalFormat.format(tariffInfo.highestPrice.value.toFloat())
                    }
                    else -> {
                        // The range bypasses decimalFormat and always shows two decimals in the
                        // default locale: a lowest of 0.1234 and a highest of 0.5 give "0.12 -
                        // 0.50".
                        String.format("%.2f", tariffInfo.lowestPrice.value.toFloat()) +
                            " - " +
                            String.format("%.2f", tariffInfo.highestPrice.value.toFloat())
                    }
                }
            }.orEmpty()

        @JvmStatic
        fun TariffInfoContainerDB.getOffPeakLabel(): TextResource? =
            tariffInfo?.let { tariffInfo ->
                when {
                    tariffInfo.distinctPrices == 2 -> {
                        TextResource(R.string.full_screen_width_off_peak_label)
                    }
                    else -> {
                        null
                    }
                }
            }

        @JvmStatic
        fun TariffInfoContainerDB.formatOffPeakRate(decimalFormat: DecimalFormat) =
            tariffInfo?.let { tariffInfo ->
                when {
                    tariffInfo.distinctPrices == 2 -> {
                        // With two prices the second line shows the lowest price while
                        // formatRateRange shows the highest, forming the off-peak and peak pair.
                        decimalFormat.format(tariffInfo.lowestPrice.value.toFloat())
                    }
                    else -> {
                        ""
                    }
                }
            }.orEmpty()
    }
}
