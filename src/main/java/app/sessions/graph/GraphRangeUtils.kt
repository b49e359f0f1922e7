/*
 * Builds, bounds, steps and labels GraphDateRange values for year, month, week and day graphs. A
 * week is stored by its last day, a month by month and year, and a year by year alone, with -1 in
 * the fields that kind does not read. rangeBounds turns a range into inclusive first and last
 * dates, and previousRange and nextRange use those bounds to page to adjacent ranges of the same
 * kind.
 */
package app.sessions.graph

import app.stats.GraphDateRange
import app.stats.LocalDateRange
import app.time.DateRangeFormatter
import app.time.TimeOfDayFormatter
import io.dalvevio.android.sessions.model.DataGranularity
import io.dalvevio.android.sessions.model.GraphRange
import java.time.Clock
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/**
 * Weeks and months both plot one point per day, so they differ only in the number of points.
 */
fun GraphDateRange.granularityOf(): DataGranularity =
    when (graphRange) {
        GraphRange.YEAR -> DataGranularity.MONTH
        GraphRange.MONTH -> DataGranularity.DAY
        GraphRange.WEEK -> DataGranularity.DAY
        GraphRange.DAY -> DataGranularity.HALF_HOUR
    }

/**
 * Bounds are inclusive, and the YEAR branch reads only year, so the -1 fields that the factories
 * set are never passed to LocalDate.of.
 */
fun GraphDateRange.rangeBounds(): LocalDateRange {
    return when (graphRange) {
        GraphRange.YEAR -> {
            val fromDate = LocalDate.of(year, 1, 1)
            val toDate = fromDate.plusYears(1).minusDays(1)

            LocalDateRange(fromDate, toDate)
        }

        GraphRange.MONTH -> {
            val fromDate = LocalDate.of(year, month, 1)
            // Adding a month and stepping back a day lands on the month's last day; for February
            // in a leap year, the 1st of March minus one day gives the 29th.
            val toDate = fromDate.plusMonths(1).minusDays(1)

            LocalDateRange(fromDate, toDate)
        }

        GraphRange.WEEK -> {
            // The stored day is the week's last day, and going back six days gives seven inclusive
            // days; a week ending on the 10th covers the 4th to the 10th.
            val toDate = LocalDate.of(year, month, day)
            val fromDate = toDate.minusDays(6)

            LocalDateRange(fromDate, toDate)
        }

        GraphRange.DAY -> {
            val date = LocalDate.of(year, month, day)
            LocalDateRange(date, date)
        }
    }
}

/**
 * The instant is read in UTC, whereas the current* functions below take the date in the zone of
 * the given clock.
 */
fun dayRangeOf(millis: Long): GraphDateRange {
    val localTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(millis), ZoneId.of("UTC")
    )
    return GraphDateRange(
        graphRange = GraphRange.DAY,
        day = localTime.dayOfMonth,
        month = localTime.monthValue,
        year = localTime.year
    )
}

fun monthRangeOf(millis: Long): GraphDateRange {
    val localTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(millis), ZoneId.of("UTC")
    )
    return GraphDateRange(
        graphRange = GraphRange.MONTH,
        day = -1,
        month = localTime.monthValue,
        year = localTime.year
    )
}

/**
 * next(SUNDAY) always moves forward, so an instant on a Saturday maps to the next day and one on a
 * Sunday maps to the Sunday seven days later.
 */
fun weekRangeOf(millis: Long): GraphDateRange {
    val localTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(millis), ZoneId.of("UTC")
    ).with(TemporalAdjusters.next(DayOfWeek.SUNDAY))
    return GraphDateRange(
        graphRange = GraphRange.WEEK,
        day = localTime.dayOfMonth,
        month = localTime.monthValue,
        year = localTime.year
    )
}

fun yearRangeOf(millis: Long): GraphDateRange {
    val localTime = LocalDateTime.ofInstant(
        Instant.ofEpochMilli(millis), ZoneId.of("UTC")
    )
    return GraphDateRange(
        graphRange = GraphRange.YEAR,
        day = -1,
        month = -1,
        year = localTime.year
    )
}

fun GraphDateRange.previousRange(): GraphDateRange {
    return when (graphRange) {
        GraphRange.YEAR -> GraphDateRange(GraphRange.YEAR, -1, -1, year - 1)
        // Stepping from the first of the month works for any month length, and stepping back from
        // a January range gives December of the year before.
        GraphRange.MONTH -> rangeBounds().from.minusMonths(1).let { from ->
            GraphDateRange(GraphRange.MONTH, -1, from.monthValue, from.year)
        }

        // The value named from is actually the previous week's last day, this week's end minus
        // seven, which matches how WEEK ranges are stored.
        GraphRange.WEEK -> rangeBounds().to.minusDays(7).let { from ->
            GraphDateRange(GraphRange.WEEK, from.dayOfMonth, from.monthValue, from.year)
        }

        GraphRange.DAY -> rangeBounds().from.minusDays(1).let { from ->
            GraphDateRange(GraphRange.DAY, from.dayOfMonth, from.monthValue, from.year)
        }
    }
}

fun GraphDateRange.nextRange(): GraphDateRange {
    return when (graphRange) {
        GraphRange.YEAR -> GraphDateRange(GraphRange.YEAR, -1, -1, year + 1)
        GraphRange.MONTH -> rangeBounds().from.plusMonths(1).let { from ->
            GraphDateRange(GraphRange.MONTH, -1, from.monthValue, from.year)
        }

        // Moves the stored end day seven days forward, so the result is again a week's last day.
        GraphRange.WEEK -> rangeBounds().to.plusDays(7).let { from ->
            GraphDateRange(GraphRange.WEEK, from.dayOfMonth, from.monthValue, from.year)
        }

        GraphRange.DAY -> rangeBounds().from.plusDays(1).let { from ->
            GraphDateRange(GraphRange.DAY, from.dayOfMonth, from.monthValue, from.year)
        }
    }
}

fun GraphDateRange.labelFor(
    index: Int,
    dateFormatter: DateRangeFormatter,
    timeFormatter: TimeOfDayFormatter,
): String {
    return when (graphRange) {
        // Month.of throws for an index outside 0 to 11, and the label uses the enum name, so index
        // 0 gives JANUARY followed by the year.
        GraphRange.YEAR -> Month.of(index + 1).toString() + " " + year

        // Index 0 is the 1st of the month; an index at or past the month's length makes
        // LocalDate.of throw.
        GraphRange.MONTH -> dateFormatter.shortDate.format(LocalDate.of(year, month, index + 1))
        // Index 0 is six days before the stored end day, and index 6 is the end day itself.
        GraphRange.WEEK -> dateFormatter.shortDate.format(
            LocalDate.of(year, month, day).minusDays(6 - index.toLong())
        )

        GraphRange.DAY -> {
            // seconds in half an hour
            val halfHours = 60 * 30
            // Each index covers 1800 seconds, so index 3 spans seconds 5400 to 7200, half past one
            // to two o'clock.
            val fromHour = timeFormatter.formatSecondOfDay(index * halfHours)
            val toHour = timeFormatter.formatSecondOfDay((index + 1) * halfHours)
            "$fromHour - $toHour"
        }
    }
}

/**
 * The date comes from the given clock and its zone rather than from the system default.
 */
fun currentMonthRange(clock: Clock): GraphDateRange {
    val currentMonth = LocalDate.now(clock)

    return GraphDateRange(
        graphRange = GraphRange.MONTH,
        day = -1,
        month = currentMonth.monthValue,
        year = currentMonth.year
    )
}

fun currentWeekRange(clock: Clock): GraphDateRange {
    val currentDate = LocalDate.now(clock)

    return GraphDateRange(
        graphRange = GraphRange.WEEK,
        day = currentDate.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).dayOfMonth,
        month = currentDate.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).monthValue,
        year = currentDate.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)).year
    )
}

fun currentYearRange(clock: Clock): GraphDateRange {
    val currentDate = LocalDate.now(clock)

    return GraphDateRange(
        graphRange = GraphRange.YEAR,
        day = -1,
        month = -1,
        year = currentDate.year
    )
}

fun currentDayRange(clock: Clock): GraphDateRange {
    val currentDate = LocalDate.now(clock)

    return GraphDateRange(
        graphRange = GraphRange.DAY,
        day = currentDate.dayOfMonth,
        month = currentDate.monthValue,
        year = currentDate.year
    )
}
