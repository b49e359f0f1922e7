/*
 * Room type converter that stores a PeakPeriodDTO list as Gson JSON text and parses it back.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dalvevio.android.charge.rule.model.PeakPeriodDTO

class PeakPeriodListConverter {
    @TypeConverter
    fun toJson(list: ArrayList<PeakPeriodDTO>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(list: String?): ArrayList<PeakPeriodDTO>? {
        // The TypeToken subclass keeps the element type past erasure, so entries parse as
        // PeakPeriodDTO.
        val listType = object : TypeToken<ArrayList<PeakPeriodDTO>>() {}.type
        val gson = Gson()
        return gson.fromJson<ArrayList<PeakPeriodDTO>>(list, listType)
    }
}
