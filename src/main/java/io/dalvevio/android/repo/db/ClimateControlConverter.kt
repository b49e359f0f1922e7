/*
 * Room converter that stores a ClimateControlDTO as four comma-joined booleans and reads it back,
 * with an empty string standing for a null DTO.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import io.dalvevio.android.car.model.ClimateControlDTO

// Stored as four comma-separated booleans.
class ClimateControlConverter {
    @TypeConverter
    fun toDbString(dto: ClimateControlDTO?): String {
        return dto?.let {
            // Fixed order: set temperature, get temperature, get interior temperature, then
            // enable/disable; fromDbString reads these same positions.
            listOf(
                it.canSetTemperature,
                it.canGetTemperature,
                it.canGetInteriorTemperature,
                it.canEnableDisable
            ).joinToString(",")
        } ?: ""
    }
    @TypeConverter
    fun fromDbString(climateControl: String): ClimateControlDTO? {
        if (climateControl.isEmpty()) {
            return null
        }

        // Missing or non-true parts become false, since toBoolean accepts only a case-insensitive
        // true: "true,yes" gives true, false, false, false.
        val values = climateControl.split(",")
        return ClimateControlDTO(
            canSetTemperature = values.getOrNull(0)?.toBoolean() ?: false,
            canGetTemperature = values.getOrNull(1)?.toBoolean() ?: false,
            canGetInteriorTemperature = values.getOrNull(2)?.toBoolean() ?: false,
            canEnableDisable = values.getOrNull(3)?.toBoolean() ?: false
        )
    }
}
