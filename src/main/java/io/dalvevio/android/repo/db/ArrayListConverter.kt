/*
 * Room type converters that store a CombinedStats list as one Gson JSON string and read it back.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.stats.CombinedStats

class ArrayListConverter {

    @TypeConverter
    fun toJson(list: ArrayList<CombinedStats>?): String? {
        val gson = Gson()
        // A null list serializes to the JSON text null, not to a null String.
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromJson(value: String?): ArrayList<CombinedStats>? {
        // Anonymous subclass keeps the generic element type at runtime
        val type = object : TypeToken<ArrayList<CombinedStats>>() {}.type
        return Gson().fromJson(value, type)
    }

}
