/*
 * Names three period choices, ordered from year down to day.
 */
package io.dalvevio.android.sessions.model

enum class PeriodTab {
    YEAR,
    MONTH,
    DAY
}
