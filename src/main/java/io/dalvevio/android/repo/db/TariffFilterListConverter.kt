/*
 * Room type converter that stores a TariffFilterDB list as JSON, using a Gson passed to the
 * constructor and reused for every call.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dalvevio.android.electricity.model.TariffFilterDB

class TariffFilterListConverter(private val gson: Gson) {
    @TypeConverter
    fun toJson(list: ArrayList<TariffFilterDB>?): String? {
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromJson(list: String?): ArrayList<TariffFilterDB>? {
        // The TypeToken keeps the element type past erasure, so entries parse as TariffFilterDB.
        val listType = object : TypeToken<ArrayList<TariffFilterDB>>() {}.type
        return gson.fromJson<ArrayList<TariffFilterDB>>(list, listType)
    }
}
