/*
 * Holds one weekday's peak window as start and end Long values.
 */
package io.dalvevio.android.charge.rule.model

import io.dalvevio.android.util.DTO
import io.dalvevio.android.util.time.DayOfWeek

data class PeakPeriodDTO(
    val startTime: Long,
    val endTime: Long,
    val dayOfWeek: DayOfWeek
) : DTO
