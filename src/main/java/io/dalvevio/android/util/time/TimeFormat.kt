/*
 * Named date-time format patterns in 24-hour and 12-hour forms, with or without an abbreviated
 * weekday prefix.
 */
package io.dalvevio.android.util.time

enum class TimeFormat (
    val pattern: String
) {
    HOUR_MINUTES_24("HH:mm"),
    HOUR_MINUTES_12("h:mm a"),
    DAYS_HOURS_MINUTES_24("EEE HH:mm"),
    DAYS_HOURS_MINUTES_12("EEE h:mm a")
}
