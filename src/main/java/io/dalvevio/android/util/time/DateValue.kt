package io.dalvevio.android.util.time

/**
 * A calendar date as day, month (1-12) and year, as the backend sends it.
 */
abstract class DateValue {
    abstract val day: Int
    abstract val month: Int
    abstract val year: Int
}
