/*
 * Carries combined charging statistics for one owner and device as a data transfer object.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.address.model.LocationDTO
import io.dalvevio.android.util.DTO

/**
 * Energy, timing and location may be null, but the carbon, cost and battery groups are non-null.
 */
data class CombinedStatsDTO(
    val ownerUserId: String?,
    val deviceId: String?,
    val energyChargedTotalWh: Long?,
    val solarEnergyChargedWh: Long?,
    val startTime: Long?,
    val endTime: Long?,
    val activeChargeMs: Long?,
    val location: LocationDTO?,
    val carbonStats: CarbonStats,
    val costStats: CostStats,
    val batteryStats: BatteryStats
) : DTO
