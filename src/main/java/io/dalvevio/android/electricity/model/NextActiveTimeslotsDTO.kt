/*
 * Holds upcoming timeslots, the date they are calculated until, and an optional next update date.
 */
package io.dalvevio.android.electricity.model

import io.dalvevio.android.charge.pricing.TimeslotDTO
import io.dalvevio.android.util.DTO

import java.util.Date

data class NextActiveTimeslotsDTO(
    val calculatedUntil: Date,
    val nextUpdated: Date?,
    val times: List<TimeslotDTO>?,
) : DTO
