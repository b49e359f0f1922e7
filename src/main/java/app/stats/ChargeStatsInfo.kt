/*
 * Holds one car's charge statistics for a chosen date range: a total plus a list of further
 * CombinedStats entries, with value equality so instances built from the same data compare equal
 * and hash alike.
 */
package app.stats

class ChargeStatsInfo(
    val carId: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val range: String,
    val totalStats: CombinedStats,
    val stats: ArrayList<CombinedStats>
) {
    /**
     * Equal only when all seven fields match; stats uses the list's own equals, so the same
     * entries in a different order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargeStatsInfo) return false

        if (carId != other.carId) return false
        if (year != other.year) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (range != other.range) return false
        if (totalStats != other.totalStats) return false
        if (stats != other.stats) return false

        return true
    }

    /**
     * Folds the same seven fields equals checks with the usual multiply-by-31 step, so equal
     * objects share a hash.
     */
    override fun hashCode(): Int {
        var result = carId.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + totalStats.hashCode()
        result = 31 * result + stats.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChargeStatsInfoDB(carId=$carId, year=$year, month=$month, day=$day, range=$range, totalStats=$totalStats, stats=$stats)"
    }
}
