/*
 * Holds one charge's cost, carbon, battery and energy figures, all nullable, and computes three
 * values from them on each read. Each computed value is null when its inputs are missing, and
 * savings never go below zero.
 */
package io.dalvevio.android.charge.pricing

import io.dalvevio.android.util.DTO
import kotlin.math.max

data class ChargeStatsDTO(
    val currency: String?,

    val currencyCode: String?,

    val moneyCostTotal: Float?,

    val moneyCostRegularCableTotal: Float?,

    val moneyCostPerKm: Float?,

    val carbonReleasedGreenScore: Float?,

    val carbonReleasedPerKmGrams: Int?,

    val carbonReleasedGrams: Int?,

    val carbonReleasedRegularCableGrams: Int?,

    val carbonReleasedGasCarGrams: Int?,

    val comparedGasCarLabel: String?,

    val batteryScore: Float?,

    val batteryCycleUsePercent: Int?,

    val energyChargedTotalWh: Int?,

    val rangeAddedKm: Float?,

    val activeChargeMs: Long?,

    val energyChargedMainsWh: Int?,

    val energyChargedSolarWh: Int?,

    val moneyCostSolarSavings: Float?,

    var chargeSpeedKmhCurrent: Float?,

    val moneyCostTotalSavingsVsRegularCable: Float? = null,

    val carbonSavedVsRegularCableGrams: Int? = null,

    ) : DTO {
    val averageCarbonReleasedPerKwh: Int?
        get() {
            // Watt-hours are integer-divided into whole kWh, with a floor of 1 so small charges
            // never divide by zero; for example, 2500 Wh becomes 2, so 600 g gives 300. Missing
            // carbon counts as 0.
            return if (energyChargedTotalWh != null)
                (carbonReleasedGrams ?: 0) / max(1, (energyChargedTotalWh / 1000))
            else null
        }

    val carbonSavedVsGasCarGrams: Int?
        get() {
            return if (carbonReleasedGrams != null && carbonReleasedGasCarGrams != null)
                max(0, carbonReleasedGasCarGrams - carbonReleasedGrams)
            else null
        }

    val moneyCostTotalSavingsPercentVsRegularCable: Int?
        get() {
            return if (moneyCostTotal != null && moneyCostRegularCableTotal != null && moneyCostRegularCableTotal != 0F)
                // The ratio is truncated by toInt; for example, 3.0 against 4.0 gives 75, so 25
                // percent. A cost above the cable total clamps to 0.
                max(0, (100 - (moneyCostTotal * 100 / moneyCostRegularCableTotal).toInt()))
            else null
        }

}
