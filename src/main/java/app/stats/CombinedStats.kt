/*
 * Holds one block of charging figures (energy and solar energy in watt-hours, active charging time
 * in milliseconds) and a cost kept as a currency code plus amount text, with field-by-field value
 * equality.
 */
package app.stats

class CombinedStats(
    val energyChargedTotalWh: Long,
    val solarEnergyChargedWh: Long,
    val activeChargeMs: Long,
    val currencyCode: String,
    val moneyCostTotal: String
) {
    /**
     * Compares all five fields; moneyCostTotal is text, so amounts written differently, such as
     * "5.0" and "5.00", count as unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CombinedStats) return false

        if (energyChargedTotalWh != other.energyChargedTotalWh) return false
        if (solarEnergyChargedWh != other.solarEnergyChargedWh) return false
        if (activeChargeMs != other.activeChargeMs) return false
        if (currencyCode != other.currencyCode) return false
        if (moneyCostTotal != other.moneyCostTotal) return false

        return true
    }

    /**
     * Hashes the same five fields equals uses, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = energyChargedTotalWh.hashCode()
        result = 31 * result + solarEnergyChargedWh.hashCode()
        result = 31 * result + activeChargeMs.hashCode()
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + moneyCostTotal.hashCode()
        return result
    }

    override fun toString(): String {
        return "CombinedStatsDB(energyChargedTotalWh=$energyChargedTotalWh, solarEnergyChargedWh=$solarEnergyChargedWh, activeChargeMs=$activeChargeMs, currencyCode=$currencyCode, moneyCostTotal=$moneyCostTotal)"
    }
}
