/*
 * Names five date range sizes, from a day up to ALL.
 */
package io.dalvevio.android.sessions.viewmodel

enum class DateRangeType {
    DAY, WEEK, MONTH, YEAR, ALL
}
