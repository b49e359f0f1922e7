/*
 * Turns charge statistics into the chart model. buildGraphDataFrom makes one raw bar per stats
 * entry, either cost or charged and solar kWh, finds the smallest bar and picks the unit, then
 * calls buildGraphData. That function builds X-axis labels for the range and gets round ticks from
 * tickValues, which hands off to symmetricTickValues when the minimum is negative. It then divides
 * bars and ticks by the top tick. formatCost and formatUsage render the period totals as text.
 */
package chart

import app.charge.state.TextResource
import app.stats.ChargeStatsInfo
import app.stats.CombinedStats as Stats
import app.util.map.normalizeAmount
import io.dalvevio.android.R
import io.dalvevio.android.sessions.model.GraphRange
import java.text.NumberFormat
import java.time.DayOfWeek
import java.time.Month
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/** Evenly-spaced Y-axis tick values from zero up to a round maximum. */
fun tickValues(
    minValue: Float,
    maxValue: Float,
): List<Float> {
    // Only the sign of minValue is used here.
    if (minValue < 0f) return symmetricTickValues(minValue, maxValue)

    // Largest power of ten not above maxValue, so ratio lies in [1, 10): maxValue 37 gives
    // magnitude 10, ratio 3.7 and ticks 0, 20, 40.
    val magnitude = 10.0.pow(floor(log10(maxValue)).toInt()).toFloat()
    val ratio = maxValue / magnitude
    return when {
        // Every case ends at or above ratio × magnitude, so the top tick covers maxValue; 10 gives
        // ratio 1 and ticks 0, 5, 10, 15.
        ratio >= 1f && ratio <= 1.5f -> mutableListOf(0f, .5f * magnitude, 1f * magnitude, 1.5f * magnitude)
        ratio > 1.5f && ratio <= 2f -> mutableListOf(0f, 1f * magnitude, 2f * magnitude)
        ratio > 2f && ratio <= 3f -> mutableListOf(0f, 1f * magnitude, 2f * magnitude, 3f * magnitude)
        ratio > 3f && ratio <= 4f -> mutableListOf(0f, 2f * magnitude, 4f * magnitude)
        ratio > 4f && ratio <= 5f -> mutableListOf(0f, 2.5f * magnitude, 5f * magnitude)
        ratio > 5f && ratio <= 6f -> mutableListOf(0f, 2f * magnitude, 4f * magnitude, 6f * magnitude)
        // Ratios above 7.5 take the last case, so 8 gives 0, 5, 10.
        ratio > 6f && ratio <= 7.5f -> mutableListOf(0f, 2.5f * magnitude, 5f * magnitude, 7.5f * magnitude)
        else -> mutableListOf(0f, 5f * magnitude, 10f * magnitude)
    }
}

/** Like [tickValues] but symmetric around zero, used when the minimum is negative.
 *  Always returns 3 ticks: −T, 0, T. */
fun symmetricTickValues(
    minValue: Float,
    maxValue: Float,
): List<Float> {
    // The larger absolute end sets both sides, so both extremes fit: −3 to 12 uses 12, ratio 1.2,
    // ticks −20, 0, 20.
    val absMax = if (abs(minValue) > abs(maxValue)) abs(minValue) else abs(maxValue)
    val magnitude = 10.0.pow(floor(log10(absMax)).toInt()).toFloat()
    val ratio = absMax / magnitude
    return when {
        ratio >= 1f && ratio < 2f -> mutableListOf(-2f * magnitude, 0f, 2f * magnitude)
        ratio >= 2f && ratio < 5f -> mutableListOf(-5f * magnitude, 0f, 5f * magnitude)
        else -> mutableListOf(-10f * magnitude, 0f, 10f * magnitude)
    }
}

/** Builds the [GraphData] for [values], normalising every bar and Y-axis line against the
 *  highest tick. */
fun buildGraphData(
    values: List<RawBarValue>,
    minValue: Float,
    maxValue: Float,
    graphRange: GraphRange,
    numberFormat: NumberFormat,
    yAxisUnit: TextResource,
): GraphData {
    // YEAR always has 12 labels and WEEK 7, whatever values holds; MONTH has one per value and DAY
    // has 48.
    val labels =
        when (graphRange) {
            GraphRange.YEAR -> {
                Month.entries.map {
                    // JANUARY, JUNE and JULY all show J.
                    it.name.substring(0, 1)
                }
            }

            GraphRange.MONTH -> {
                values.mapIndexed { index, _ ->
                    (index + 1).toString()
                }
            }

            GraphRange.WEEK -> {
                DayOfWeek.entries.map {
                    // MONDAY becomes Mon, and weeks are labelled from Monday.
                    it.name.lowercase().substring(0, 3).capitalize()
                }
            }

            GraphRange.DAY -> {
                (0..47).toList().map {
                    // Two slots per hour: index / 2 gives slots 0 and 1 the label 00, and slot 47
                    // the label 23.
                    String.format(
                        Locale.getDefault(),
                        "%02d",
                        it / 2,
                    )
                }
            }
        }

    val ticks = tickValues(minValue, maxValue)
    // Ticks ascend, so the last is the axis top: with ticks 0, 20, 40 the lines sit at 0, 0.5 and
    // 1.
    val maxTick = ticks.last()

    val yLines =
        ticks.map { tick ->
            YAxisLine(
                label = numberFormat.format(tick),
                normalizedValue = tick / maxTick,
            )
        }

    // A bar of 37 under top tick 40 becomes 0.925; null secondaries stay null.
    val normalised =
        values.map { raw ->
            NormalisedBarValue(
                primary = raw.primary / maxTick,
                secondary = raw.secondary?.let { it / maxTick },
            )
        }

    return GraphData(yLines, labels, normalised, graphRange, yAxisUnit)
}

/** Builds [GraphData] from the cost or kWh of each [Stats] entry. */
fun ChargeStatsInfo.buildGraphDataFrom(
    maxValue: Float,
    numberFormat: NumberFormat,
    inCurrency: Boolean,
    currencySymbol: String,
): GraphData {
    val rawValues =
        stats.map { entry ->
            if (inCurrency) {
                // Currency bars have no secondary part.
                RawBarValue(normalizeAmount(entry.moneyCostTotal.toFloat()), null)
            } else {
                // 12,500 Wh charged with 3,000 Wh solar becomes 12.5 and 3.0 kWh.
                RawBarValue(
                    primary = entry.energyChargedTotalWh / 1_000f,
                    secondary = entry.solarEnergyChargedWh / 1_000f,
                )
            }
        }

    // first() throws on an empty stats, so at least one entry is required.
    val first = stats.first()
    val minValue =
        if (inCurrency) {
            normalizeAmount(first.moneyCostTotal.toFloat())
        } else {
            first.energyChargedTotalWh / 1_000f
        }

    // Folds the rest using the same primary value as rawValues, so minVal is the smallest bar;
    // solar is ignored.
    val minVal =
        stats.drop(1).fold(minValue) { acc, entry: Stats ->
            val value =
                if (inCurrency) {
                    normalizeAmount(entry.moneyCostTotal.toFloat())
                } else {
                    entry.energyChargedTotalWh / 1_000f
                }
            minOf(acc, value)
        }

    val yAxisUnit =
        if (inCurrency) {
            TextResource(R.string.dynamic_string, currencySymbol)
        } else {
            TextResource(R.string.energy_unit_kwh)
        }

    // maxValue passes through unchanged and must be in the chosen unit; valueOf throws
    // IllegalArgumentException if range names no GraphRange.
    return buildGraphData(
        rawValues,
        minVal,
        maxValue,
        GraphRange.valueOf(range),
        numberFormat,
        yAxisUnit,
    )
}

/** Returns the total cost in [totalStats] formatted as a currency string using the provided [NumberFormat]. */
fun ChargeStatsInfo.formatCost(currencyFormat: NumberFormat): String =
    normalizeAmount(totalStats.moneyCostTotal.toFloat()).let { currencyFormat.format(it) }

/** Returns the total energy in [totalStats] formatted as a kWh string. */
fun ChargeStatsInfo.formatUsage(): String = "${totalStats.energyChargedTotalWh / 1_000f}"
