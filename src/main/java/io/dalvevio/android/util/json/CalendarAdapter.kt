/*
 * Converts GregorianCalendar values for Gson to and from UTC timestamp strings with second
 * precision. A missing value is written and read back as the string "null".
 */
package io.dalvevio.android.util.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * Adapter to convert `java.util.GregorianCalendar` to a representative string and vice versa.
 */
class CalendarAdapter : TypeAdapter<GregorianCalendar>() {
    /**
     * The trailing Z is a quoted literal, so this UTC zone alone makes the times UTC; milliseconds
     * are dropped.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    override fun read(r: JsonReader): GregorianCalendar? {
        val text = r.nextString()
        return when {
            // Only the exact text "null" from write yields null. Any other text must match the
            // pattern, or parse throws ParseException.
            text != "null" -> {
                val date = formatter.parse(text)
                GregorianCalendar().apply {
                    if (date != null) {
                        time = date
                    }
                }
            }
            else -> null
        }
    }

    override fun write(out: JsonWriter, value: GregorianCalendar?) {
        out.value(
            when (value) {
                null -> "null"
                else -> formatter.format(value.time)
            }

        )
    }
}
