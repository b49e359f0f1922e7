/*
 * Formats a car for display: a name built from brand or make plus model name, and a battery
 * summary built from the vehicle's state of charge. When the state of charge is null, the level
 * and range are 0 and the sync text is empty.
 */
package app.seldanix

import app.charge.state.BatteryStats2 as BatteryStats
import app.charge.state.TextResource
import app.time.lastSyncedText
import app.util.map.kmToMiles
import app.viewmodel.batteryIcon
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.setting.model.DistanceUnit
import java.time.LocalDateTime
import java.time.ZoneId
import kotlin.math.roundToInt

/**
 * The brand name takes precedence over make.
 */
fun Car.displayName(): String = "${model.brand?.name ?: model.make} ${model.modelName}"

fun Car.stateOfChargeSummary(
    distanceUnit: DistanceUnit,
    timezoneId: ZoneId,
): BatteryStats = vehicleStatus.soc.run {
    // Converted with toInt, so the level shown drops any fraction of the percent.
    val progressValue = this?.percent?.toInt() ?: 0
    val rangeKm = this?.rangeKm ?: 0f
    // Range stays in km only for KM and goes through kmToMiles for any other unit, then rounds to
    // the nearest whole number; for example, 100.6 km becomes 101.
    BatteryStats(
        batteryIcon = progressValue.batteryIcon,
        batteryLevel = progressValue,
        range = (if (distanceUnit == DistanceUnit.KM) rangeKm else rangeKm.kmToMiles()).roundToInt(),
        distanceUnitString = if (distanceUnit == DistanceUnit.MILE) {
            TextResource(R.string.distance_unit_mile)
        } else {
            TextResource(R.string.distance_unit_km)
        },
        lastSyncedTime = this?.timestamp?.let { lastSyncedText(
            it, timezoneId,
            LocalDateTime.now(timezoneId),
        ) } ?: TextResource(
            R.string.EMPTY_STRING
        ),
    )
}
