/*
 * Room type converter that stores PowerLimitsDTO as four comma-separated values in the order max
 * demand, min demand, max supply, min supply.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import io.dalvevio.android.charge.session.model.PowerLimitsDTO

/**
 * Serializer to convert a [PowerLimitsDTO] instance to the CSV string format
 */
class PowerLimitsConverter {

    @TypeConverter
    fun toCsv(powerLimits: PowerLimitsDTO): String {
        // A null limit is written as the text "null", for example "7000,null,3000,0".
        return listOf(
            powerLimits.maxDemandW,
            powerLimits.minDemandW,
            powerLimits.maxSupplyW,
            powerLimits.minSupplyW
        ).joinToString(",")
    }

    @TypeConverter
    fun fromCsv(powerLimits: String): PowerLimitsDTO {
        // Fields are read by position, and a missing field or a non-numeric one such as "null"
        // becomes null through getOrNull and toLongOrNull.
        val fields = powerLimits.split(",")
        return PowerLimitsDTO(
            fields.getOrNull(0)?.toLongOrNull(),
            fields.getOrNull(1)?.toLongOrNull(),
            fields.getOrNull(2)?.toLongOrNull(),
            fields.getOrNull(3)?.toLongOrNull()
        )
    }
}
