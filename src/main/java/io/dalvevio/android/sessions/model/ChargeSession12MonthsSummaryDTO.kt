/*
 * Holds a total Period together with start and end dates as Long values, each of which may be
 * null.
 */
package io.dalvevio.android.sessions.model

import io.dalvevio.android.electricity.model.Period
import io.dalvevio.android.util.DTO

data class ChargeSession12MonthsSummaryDTO(
    val total: Period?,
    val startDate: Long?,
    val endDate: Long?,
) : DTO
