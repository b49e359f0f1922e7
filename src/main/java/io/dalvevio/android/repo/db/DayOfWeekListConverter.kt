/*
 * Room type converter that stores days as comma-separated getValue() numbers and rebuilds each one
 * with DayOfWeek.of.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import io.dalvevio.android.util.time.DayOfWeek

class DayOfWeekListConverter {

    @TypeConverter
    fun toCsv(days: List<DayOfWeek>?): String? {
        return days?.map { it.getValue() }?.joinToString(",")
    }

    @TypeConverter
    fun fromCsv(days: String?): List<DayOfWeek>? {
        // Empty text returns an empty list, because splitting it gives one empty entry whose toInt
        // would throw.
        if (days?.isEmpty() == true) {
            return mutableListOf()
        }
        return days?.split(",")?.map { entry -> entry.toInt().let { DayOfWeek.of(it) } }?.toMutableList()
    }
}
