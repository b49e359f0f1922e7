/*
 * Room type converter that stores a PeriodGroupDB list as JSON, using a Gson passed to the
 * constructor and reused for every call.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dalvevio.android.electricity.model.PeriodGroupDB

class PeriodGroupListConverter(private val gson: Gson) {
    @TypeConverter
    fun toJson(list: ArrayList<PeriodGroupDB>?): String? {
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromJson(list: String?): ArrayList<PeriodGroupDB>? {
        // The TypeToken keeps the element type past erasure, so entries parse as PeriodGroupDB.
        val listType = object : TypeToken<ArrayList<PeriodGroupDB>>() {}.type
        return gson.fromJson<ArrayList<PeriodGroupDB>>(list, listType)
    }
}
