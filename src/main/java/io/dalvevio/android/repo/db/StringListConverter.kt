/*
 * Room type converter that stores a string list as comma-joined text.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter

class StringListConverter {

    @TypeConverter
    fun toCsv(strings: List<String>?): String {
        // A null list is stored as empty text, which fromCsv reads back as an empty list, not
        // null.
        return strings?.joinToString(",") ?: ""
    }

    @TypeConverter
    fun fromCsv(strings: String): List<String> {
        if (strings.isBlank()) {
            return mutableListOf()
        }
        return strings.split(",").toMutableList()
    }
}
