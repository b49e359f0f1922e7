/*
 * Converts TimeZone values for Gson to and from their ID strings, with the string "null" for a
 * missing value.
 */
package io.dalvevio.android.util.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.util.TimeZone

/**
 * Adapter to convert `java.util.TimeZone` to a representative string value and vice versa.
 */
class TimeZoneAdapter : TypeAdapter<TimeZone>() {
    override fun read(r: JsonReader): TimeZone? {
        val text = r.nextString()
        return when {
            // getTimeZone returns GMT for an ID it does not recognise instead of failing.
            text != "null" -> {
                TimeZone.getTimeZone(text)
            }
            else -> null
        }
    }

    override fun write(out: JsonWriter, value: TimeZone?) {
        out.value(value?.id ?: "null")
    }
}
