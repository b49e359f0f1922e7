/*
 * Formats epoch seconds as a UTC timestamp with milliseconds. It keeps one SimpleDateFormat per
 * thread, since that class is not thread-safe, and turns any failure into null.
 */
package app.time2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

abstract class IsoTimeFormat {
    companion object {
        private val formatters = FormatterHolder()

        fun formatEpochSeconds(epochSeconds: Long): String? {
            return runCatching {
                formatters.get()?.let { format ->
                    val date = Date()
                    date.time = TimeUnit.SECONDS.toMillis(epochSeconds)

                    // The zzz pattern renders the zone name "UTC", which is replaced by "Z". For
                    // example, 0 gives "1970-01-01T00:00:00.000Z".
                    format.format(date).replace("UTC", "Z")
                }
            }.getOrNull()
        }
    }

    private class FormatterHolder : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.'SSSzzz", Locale.ROOT).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }
}
