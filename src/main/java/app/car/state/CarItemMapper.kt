/*
 * Builds a CarItem for display from a car model. Energy in watt-hours and power in watts become
 * kilowatt values formatted with the caller's DecimalFormat, and range in kilometres is converted
 * to the chosen distance unit and rounded. A nickname is shown, and the description and time
 * de-emphasized, only when a nickname exists and useNickname is set. The object below forwards to
 * the extension function unchanged.
 */
package app.car.state

import app.seldanix.availableYearsText
import app.seldanix.modelFullName
import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarModelDB
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Maps a CarModelDB into a set of resources ready for the UI
 */
fun CarModelDB.createCarItem(
    distanceUnit: DistanceUnit,
    nickname: String?,
    decimalFormat: DecimalFormat,
    includeBrandName: Boolean,
    useNickname: Boolean,
    carId: String? = null
) = CarItem(
    carModelId = id,
    carId = carId,
    nickname = if (nickname != null && useNickname) nickname else null,
    deEmphasizeDescriptionAndTime = nickname != null && useNickname,
    description = (if (includeBrandName) "${brand?.name ?: make} " else "") + modelFullName,
    timePeriod = availableYearsText,
    batterySizeKWh = usableCapacityWh?.let {
        // With a known usable capacity, both gross and usable values are shown: 77000 Wh and 72000
        // Wh become 77.0 and 72.0 before formatting. Otherwise only the gross value is shown.
        TextResource(
            R.string.car_stats_battery_size_value_with_usable,
            decimalFormat.format(energyCapacityWh / 1000f),
            decimalFormat.format(it / 1000f)
        )
    } ?: TextResource(
        R.string.car_stats_battery_size_value,
        decimalFormat.format(energyCapacityWh / 1000f)
    ),
    maxRange = if (distanceUnit == DistanceUnit.MILE)
        TextResource(
            R.string.car_stats_max_range_value_mi,
            distanceUnit.calculateValueFromKm(rangeKm).roundToInt()
        ) else TextResource(
        R.string.car_stats_max_range_value_km,
        distanceUnit.calculateValueFromKm(rangeKm).roundToInt()
    ),
    maxChargingPowerkW = TextResource(
        R.string.ev_charge_power_value,
        decimalFormat.format((powerLimits.maxDemandW ?: 0L) / 1000f)
    )
)

/** The same mapping for callers that reach it through the mapper's name. */
object CarItemMapper {
    // Takes the same arguments as the extension with the model passed first, and carId also
    // defaults to null.
    fun createCarItem(
        carModel: CarModelDB,
        distanceUnit: DistanceUnit,
        nickname: String?,
        decimalFormat: DecimalFormat,
        includeBrandName: Boolean,
        useNickname: Boolean,
        carId: String? = null,
    ) = carModel.createCarItem(distanceUnit, nickname, decimalFormat, includeBrandName, useNickname, carId)
}
