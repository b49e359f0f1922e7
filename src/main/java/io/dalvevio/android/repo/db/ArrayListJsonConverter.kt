/*
 * Room type converter that stores a UserDefinedDailyTimeSlot list as Gson JSON text and parses it
 * back.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dalvevio.android.electricity.model.UserDefinedDailyTimeSlot

class ArrayListJsonConverter {
    @TypeConverter
    fun toJson(list: ArrayList<UserDefinedDailyTimeSlot>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(list: String?): ArrayList<UserDefinedDailyTimeSlot>? {
        // An anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // builds slot objects.
        val listType = object : TypeToken<ArrayList<UserDefinedDailyTimeSlot>>() {}.type
        val gson = Gson()
        return gson.fromJson<ArrayList<UserDefinedDailyTimeSlot>>(list, listType)
    }
}
