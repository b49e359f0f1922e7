/*
 * Room type converters that keep a ChargeSettingDTO list as one Gson JSON string and rebuild it on
 * read.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.dalvevio.android.charge.session.model.ChargeSettingDTO

class ChargeSettingsConverter {

    @TypeConverter
    fun toJson(list: ArrayList<ChargeSettingDTO>?): String {
        val gson = Gson()
        return gson.toJson(list)
    }

    @TypeConverter
    fun fromJson(value: String?): ArrayList<ChargeSettingDTO>? {
        // Anonymous subclass keeps the generic element type at runtime
        val type = object : TypeToken<ArrayList<ChargeSettingDTO>>() {}.type
        return Gson().fromJson(value, type)
    }

}
