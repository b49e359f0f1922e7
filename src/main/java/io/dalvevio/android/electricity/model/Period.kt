/*
 * Sums up one period: its date as a Long, its cost, its energy in Wh and its active charging time
 * in ms.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.sessions.model.ChargeCostDTO
import io.dalvevio.android.util.DTO

data class Period(
    val date: Long,
    val totalCostCents: ChargeCostDTO,
    val energyConsumptionWh: Int,
    val activeChargeMs: Long,
) : DTO
