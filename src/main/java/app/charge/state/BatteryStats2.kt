package app.charge.state

import io.dalvevio.android.common.viewmodel.BatteryIcon

/**
 * @param batteryIcon icon representing battery level visually.
 * @param batteryLevel level of battery.
 * @param range [Int] value of distance.
 * @param distanceUnitString unit of distance.
 * @param lastSyncedTime time of last sync.
 */
data class BatteryStats2(
    val batteryIcon: BatteryIcon,
    val batteryLevel: Int,
    val range: Int,
    val distanceUnitString: TextResource,
    val lastSyncedTime: TextResource? = null,
) {
    /**
     * Prints "BatteryStats" as the name, so log lines omit the "2".
     */
    override fun toString(): String =
        "BatteryStats(batteryIcon=$batteryIcon, batteryLevel=$batteryLevel, range=$range, " +
            "distanceUnitString=$distanceUnitString, lastSyncedTime=$lastSyncedTime)"
}
