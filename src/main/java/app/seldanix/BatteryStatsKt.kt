/*
 * Builds the battery size text in kWh, adding the usable capacity when it is known and returning
 * empty text when the total size is missing.
 */
package app.seldanix

import app.charge.state.TextResource
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarManagementInfo
import java.text.DecimalFormat

fun CarManagementInfo.batteryStatsText(decimalFormat: DecimalFormat): TextResource {
    val batterySizeWh = batterySizeWh ?: return TextResource(R.string.EMPTY_STRING)
    // If we have separate usable capacity
    val usableCapacityWh = usableCapacityWh
    return if (usableCapacityWh != null) {
        // Both Wh values are divided by 1000f before formatting; for example, 77000 and 72500 Wh
        // become 77 and 72.5 kWh, shown as the caller's DecimalFormat renders them.
        TextResource(
            R.string.car_stats_battery_size_value_with_usable,
            decimalFormat.format(batterySizeWh / 1000f),
            decimalFormat.format(usableCapacityWh / 1000f)
        )
    } else {
        TextResource(
            R.string.car_stats_battery_size_value,
            decimalFormat.format(batterySizeWh / 1000f),
        )
    }
}
