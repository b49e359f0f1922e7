/*
 * Room type converter that stores a ChargeSessionSlotDTO list as Gson JSON text and parses it
 * back.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dalvevio.android.charge.session.model.ChargeSessionSlotDTO

class ChargeSessionSlotListConverter {
    @TypeConverter
    fun toJson(list: ArrayList<ChargeSessionSlotDTO>?): String? {
        return Gson().toJson(list)
    }

    @TypeConverter
    fun fromJson(list: String?): ArrayList<ChargeSessionSlotDTO>? {
        // The TypeToken subclass carries the element type past erasure, so entries come back as
        // ChargeSessionSlotDTO objects.
        val listType = object : TypeToken<ArrayList<ChargeSessionSlotDTO>>() {}.type
        val gson = Gson()
        return gson.fromJson<ArrayList<ChargeSessionSlotDTO>>(list, listType)
    }
}
