/*
 * Maps a graph range to its title and to its current period. formatRangeTitle reads the stored
 * year, month and day according to graphRange. dateRangeFor passes the clock on to one
 * current-period helper per range.
 */
package chart

import app.charge.state.TextResource
import app.stats.GraphDateRange
import app.sessions.graph.currentDayRange
import app.sessions.graph.currentMonthRange
import app.sessions.graph.currentWeekRange
import app.sessions.graph.currentYearRange
import app.time.DateRangeFormatter
import app.time.formatDate
import io.dalvevio.android.R
import io.dalvevio.android.sessions.model.GraphRange
import java.time.Clock
import java.time.LocalDate

/** Formats this [GraphDateRange] as a human-readable title. */
fun GraphDateRange.formatRangeTitle(
    dateFormatter: DateRangeFormatter,
): TextResource =
    when (graphRange) {
        GraphRange.DAY -> {
            // LocalDate.of throws DateTimeException if the stored fields form no valid date.
            val date = LocalDate.of(year, month, day)
            // Compared with LocalDate.now() on the system clock, not a passed-in Clock.
            if (date == LocalDate.now()) {
                TextResource(R.string.day_today)
            } else {
                TextResource(R.string.dynamic_string, date.formatDate(dateFormatter, true))
            }
        }

        GraphRange.WEEK -> {
            // The stored day ends the week, so the title spans it and the six days before.
            val to = LocalDate.of(year, month, day)
            val from = to.minusDays(6)
            TextResource(R.string.dynamic_string, dateFormatter.formatRange(from, to))
        }

        // The day is ignored; the month's first day exists only for formatting.
        GraphRange.MONTH ->
            TextResource(
                R.string.dynamic_string,
                LocalDate.of(year, month, 1).format(dateFormatter.monthYearLong),
            )

        GraphRange.YEAR ->
            TextResource(
                R.string.dynamic_string,
                LocalDate.of(year, 1, 1).format(dateFormatter.year),
            )
    }

/** Returns the [GraphDateRange] for the current period of this range, as of [clock]. */
fun GraphRange.dateRangeFor(clock: Clock): GraphDateRange =
    when (this) {
        GraphRange.DAY -> currentDayRange(clock)
        GraphRange.WEEK -> currentWeekRange(clock)
        GraphRange.MONTH -> currentMonthRange(clock)
        GraphRange.YEAR -> currentYearRange(clock)
    }
