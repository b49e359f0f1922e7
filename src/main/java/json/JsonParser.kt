package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** The app's JSON reader and writer, over the app's Gson. */
open class JsonParser(private val gson: Gson) {
    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String, classOfT: Class<T>): T = gson.fromJson(json, classOfT)

    fun toJson(value: Any?): String = gson.toJson(value)

    fun serialize(value: Any?): String = toJson(value)
}
