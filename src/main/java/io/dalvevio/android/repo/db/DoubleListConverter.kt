/*
 * Room type converter that stores a list of doubles as comma-separated text, for example [1.5,
 * 2.0] as "1.5,2.0".
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter

class DoubleListConverter {

    @TypeConverter
    fun toCsv(doubles: List<Double>): String {
        return doubles.joinToString(",")
    }

    @TypeConverter
    fun fromCsv(doubles: String): List<Double> {
        if (doubles.isBlank()) {
            return mutableListOf()
        }
        return doubles.split(",").map { entry -> entry.toDouble() }.toMutableList()
    }
}
