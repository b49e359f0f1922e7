/*
 * Converts a ChargeStatsInfoDTO into ChargeStatsInfo for one car.
 */
package app.stats

import io.dalvevio.android.sessions.model.ChargeStatsInfoDTO

/**
 * Date fields come from graphDateRange, range keeps the enum's name as text, and each stats entry
 * maps through toCombinedStats in order.
 */
fun ChargeStatsInfoDTO.toChargeStatsInfo(
    graphDateRange: GraphDateRange,
    carId: String
): ChargeStatsInfo = ChargeStatsInfo(
    carId = carId,
    year = graphDateRange.year,
    month = graphDateRange.month,
    day = graphDateRange.day,
    range = graphDateRange.graphRange.name,
    totalStats = totalStats.toCombinedStats(),
    stats = ArrayList(stats.map { it.toCombinedStats() })
)
