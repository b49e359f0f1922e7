package io.dalvevio.android.util.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.util.Date

/**
 * Adapter to convert `java.util.Date` to a representative long value and vice versa.
 * The Date scale is assumed to be [Long].
 */
class DateAdapter : TypeAdapter<Date>() {
    override fun read(r: JsonReader): Date? {
        val time = r.nextLong()

        // -1 is reserved for null, matching write(), so -1 millis reads back as null.
        if (time != -1L) {
            return Date(time)
        }

        return null
    }

    override fun write(out: JsonWriter, value: Date?) {
        out.value(value?.time ?: -1L)
    }
}
