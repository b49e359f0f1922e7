package app.car.state

import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Provides a formatted text representation of the charge increment for the given model
 */
fun CarModelDB.formatIncrementEnergy(
    percentAchievable: Float,
    decimalFormat: DecimalFormat
): String {
    // Wh to kWh: 5000 Wh with percentAchievable 2 gives 10 before formatting.
    return decimalFormat.format(incrementEnergyWh * percentAchievable / 1000).toString()
}

/**
 * Provides a human readable approximation of the range achievable using given percentage
 */
fun CarModelDB.estimateRangeForPercent(
    percentage: Float,
    distanceUnit: DistanceUnit
): Int {
    // percentage is on a 0 to 100 scale: 400 km at 25 gives 100 km before unit conversion.
    return distanceUnit.calculateValueFromKm(rangeKm * percentage / 100).roundToInt()
}
