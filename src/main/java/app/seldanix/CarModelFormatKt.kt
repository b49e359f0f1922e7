/*
 * Turns a car model's stored data into display values: brand name, energy use per distance, full
 * model name, charge power, maximum range and the years the model was available. Most of these
 * return a TextResource that pairs a string resource with formatted arguments. Distance-based
 * values are converted through DistanceUnit.
 */
package app.seldanix

import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Null only when both brand and make are null.
 */
val CarModelDB.brandName: String?
    get() = if (brand != null) brand!!.name else make

/**
 * MILE shows Wh per mile, and every other unit shows the stored Wh per km.
 */
fun CarModelDB.chargeSpeedText(
    distanceUnit: DistanceUnit,
    decimalFormat: DecimalFormat
): TextResource = if (distanceUnit == DistanceUnit.MILE) {
    TextResource(
        R.string.car_stats_charge_speed_value_mi,
        decimalFormat.format(averageWhPerMile)
    )
} else {
    TextResource(
        R.string.car_stats_charge_speed_value_km,
        decimalFormat.format(averageWhPerKmFloat)
    )
}

val CarModelDB.averageWhPerKmFloat: Float
    get() = averageWhPerKm.toFloat()

/**
 * Converts with the divided form, not calculateValueFromKm as maxRangeText does, because this is
 * an amount per distance.
 */
val CarModelDB.averageWhPerMile: Float
    get() = DistanceUnit.MILE.calculateDividedValueFromKm(averageWhPerKm.toFloat())

/**
 * For example, modelName "A" and modelDetailName "B" give "A B".
 */
val CarModelDB.modelFullName: String
    get() = if (modelDetailName != null) {
        "$modelName $modelDetailName"
    } else {
        modelName
    }

/**
 * Watts become kW, so 7400 W shows as 7.4, and a missing maxDemandW shows as 0.
 */
fun CarModelDB.chargePowerText(
    decimalFormat: DecimalFormat
): TextResource = TextResource(
    R.string.ev_charge_power_value,
    decimalFormat.format(powerLimits.maxDemandW?.div(1000f) ?: 0f)
)

/**
 * Both branches convert through distanceUnit and round; only the string resource differs.
 */
fun CarModelDB.maxRangeText(
    distanceUnit: DistanceUnit
): TextResource = when (distanceUnit) {
    DistanceUnit.MILE -> TextResource(
        R.string.car_stats_max_range_value_mi,
        distanceUnit.calculateValueFromKm(rangeKm).roundToInt()
    )
    else -> TextResource(
        R.string.car_stats_max_range_value_km,
        distanceUnit.calculateValueFromKm(rangeKm).roundToInt()
    )
}

val CarModelDB.availableYearsText: TextResource?
    get() {
        val availableFromYear = availableFromYear
        val availableToYear = availableToYear
        // The cases are checked in order: from and to years give a closed period, a from year
        // alone gives a period to the present, and otherwise modelYear is used; null if none of
        // these apply.
        return when {
            availableToYear != null && availableFromYear != null -> TextResource(
                R.string.ev_time_period,
                availableFromYear.toString(),
                availableToYear.toString(),
            )
            availableToYear == null && availableFromYear != null -> TextResource(
                R.string.ev_time_period_to_present,
                availableFromYear.toString()
            )
            // This is also reached when only availableToYear is set, and that year is then not
            // shown.
            modelYear != null -> TextResource(
                // Falls back to the model year as the start of the period.
                R.string.ev_time_period_to_present,
                modelYear.toString(),
            )
            else -> null
        }
    }
