/*
 * Converts a CombinedStatsDTO into CombinedStats, filling missing values with defaults.
 */
package app.stats

import io.dalvevio.android.sessions.model.CombinedStatsDTO

fun CombinedStatsDTO.toCombinedStats(): CombinedStats {
    // A missing figure becomes 0, so an absent value reads as zero rather than null.
    val energyChargedTotalWh = energyChargedTotalWh ?: 0L
    val solarEnergyChargedWh = solarEnergyChargedWh ?: 0L
    val activeChargeMs = activeChargeMs ?: 0L

    // Code and amount fall back separately: a null moneyCostTotal gives "GBP" and the "--"
    // placeholder, and a null part alone gets only its own default.
    val currencyCode = costStats.moneyCostTotal?.currencyCode ?: "GBP"
    val moneyCostTotal = costStats.moneyCostTotal?.amount ?: "--"

    return CombinedStats(
        energyChargedTotalWh = energyChargedTotalWh,
        solarEnergyChargedWh = solarEnergyChargedWh,
        activeChargeMs = activeChargeMs,
        currencyCode = currencyCode,
        moneyCostTotal = moneyCostTotal
    )
}
