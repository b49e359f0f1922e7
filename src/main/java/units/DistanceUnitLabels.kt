package units

import io.dalvevio.android.R
import io.dalvevio.android.setting.model.DistanceUnit

/** The unit labels of distances, speeds and torque in the user's distance unit. */
object DistanceUnitLabels {
    fun rangeUnitLabel(unit: DistanceUnit): Int =
        if (unit == DistanceUnit.MILE) R.string.distance_unit_mile else R.string.distance_unit_km

    fun speedUnitLabel(unit: DistanceUnit): Int =
        if (unit == DistanceUnit.MILE) R.string.speed_unit_mph else R.string.speed_unit_kmh

    fun torqueUnitLabel(unit: DistanceUnit): Int =
        if (unit == DistanceUnit.MILE) R.string.torque_unit_lbft else R.string.torque_unit_nm
}
