package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

/**
 * Every amount is a nullable ChargeCostDTO, so callers must handle a missing total, saving, per-km
 * cost or kWh price.
 */
data class CostStats(
    val moneyCostTotal: ChargeCostDTO?,                 // Total money used for charging
    val moneyCostStandardTariff: ChargeCostDTO?,        // Theoretical total money we would have paid for charging with std tariff
    val moneySavedVsStandardTariff: ChargeCostDTO?,     // Total money we saved vs. std tariff
    val moneyCostPerKm: ChargeCostDTO?,                 // How much we pay per km
    val averageKwhPrice: ChargeCostDTO?
) : DTO
