/*
 * Room type converter that stores an ElectricityTariffDefinitionDB as JSON through a JsonParser
 * wrapping a Gson, both built anew on each call.
 */
package io.dalvevio.android.repo.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import io.dalvevio.android.electricity.model.ElectricityTariffDefinitionDB
import json.JsonParser

class TariffDefinitionConverter {

    @TypeConverter
    fun fromJson(tariffDefinition: String): ElectricityTariffDefinitionDB? {
        // Empty text means there is no tariff definition, so the method returns null without
        // invoking the parser.
        if (tariffDefinition.isEmpty()) {
            return null
        }
        val parser = JsonParser(Gson())
        val tariffDef = parser.fromJson(tariffDefinition, ElectricityTariffDefinitionDB::class.java)
        return tariffDef
    }

    @TypeConverter
    fun toJson(db: ElectricityTariffDefinitionDB?): String {
        val parser = JsonParser(Gson())
        val tariffDefinitionJson = parser.toJson(db)
        return tariffDefinitionJson
    }
}
