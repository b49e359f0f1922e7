package io.dalvevio.android.electricity.model

import io.dalvevio.android.util.DTO

/**
UserDefined timeslot with a price for a period of time,
with toDB for converting to the database model
@param id - is unique to the slot
@param price
@param startTime
@param endTime
@param activeDays is a list of all the days for which this timeslot is active
 */
data class UserDefinedDailyTimeSlot(
    val id: String,
    val price: Float,
    val startTime: String,
    val endTime: String,
    val activeDays: List<String>
) : DTO {

    fun toDB(): Timeslot {
        // Arguments are positional and startTime and endTime are both Strings, so a reordered
        // Timeslot constructor would still compile but swap them.
        return Timeslot(
            this.id,
            this.price,
            this.startTime,
            this.endTime,
            this.activeDays
        )
    }
}
