/*
 * Carries a monthly total Period, plus an optional map of further Periods keyed by Int.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.electricity.model.Period
import io.dalvevio.android.util.DTO

data class ChargeSessionMonthlySummaryDTO(
    val monthlyTotal: Period,
    val summaries: Map<Int, Period>?,
): DTO
