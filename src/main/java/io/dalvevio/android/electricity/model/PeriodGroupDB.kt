/*
 * Tariff periods grouped under one title, with an optional start time.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO
import java.util.Date

data class PeriodGroupDB(
    val tariffPeriods: List<TariffPeriodDB>,
    val title: String,
    val startTime: Date?
) : DTO
