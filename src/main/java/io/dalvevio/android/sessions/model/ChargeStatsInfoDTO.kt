/*
 * Carries an overall CombinedStatsDTO, a list of further CombinedStatsDTO entries, and a
 * DataGranularity value.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.util.DTO

data class ChargeStatsInfoDTO(
    val totalStats: CombinedStatsDTO,
    val stats: List<CombinedStatsDTO>,
    val granularity: DataGranularity,
): DTO
