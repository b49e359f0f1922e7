package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
A timeslot with a price for a period of time
@param id
@param price
@param startTime
@param endTime
@param activeDays is a list of all the days for which this timeslot is active
 */
data class Timeslot(
    val id: String,
    val price: Float,
    val startTime: String,
    val endTime: String,
    val activeDays: List<String>
) : DTO
