/*
 * Moves DateRange values in and out of Android Bundles, maps GraphDateRange to DateRange, and
 * turns a DateRange into a DateRangeSpan of inclusive start and end dates. Each writer stores a
 * class tag plus only the int fields its variant has, and fromBundle reads the tag to choose which
 * fields to read back. The private keys at the end are shared by both sides; All writes no tag and
 * restores from an empty Bundle.
 */
package app.stats

import android.os.Bundle
import app.chargehistory.DateRangeSpan
import io.dalvevio.android.sessions.model.GraphRange
import io.dalvevio.android.sessions.viewmodel.DateRangeType
import java.time.LocalDate

/**
 * An absent or unknown tag falls through to DateRange.All; a missing int key reads as 0 through
 * Bundle.getInt.
 */
fun DateRange.Companion.fromBundle(bundle: Bundle): DateRange {
    bundle.getString(BUNDLE_DATE_RANGE_CLASS)?.let {
        when (it) {
            BUNDLE_DATE_RANGE_CLASS_DAY_CLASS -> {
                return DateRange.Day(
                    day = bundle.getInt(BUNDLE_DATE_RANGE_DAY),
                    month = bundle.getInt(BUNDLE_DATE_RANGE_MONTH),
                    year = bundle.getInt(BUNDLE_DATE_RANGE_YEAR)
                )
            }

            BUNDLE_DATE_RANGE_CLASS_MONTH_CLASS -> {
                return DateRange.Month(
                    month = bundle.getInt(BUNDLE_DATE_RANGE_MONTH),
                    year = bundle.getInt(BUNDLE_DATE_RANGE_YEAR)
                )
            }

            BUNDLE_DATE_RANGE_CLASS_WEEK_CLASS -> {
                return DateRange.Week(
                    day = bundle.getInt(BUNDLE_DATE_RANGE_DAY),
                    month = bundle.getInt(BUNDLE_DATE_RANGE_MONTH),
                    year = bundle.getInt(BUNDLE_DATE_RANGE_YEAR)
                )
            }

            BUNDLE_DATE_RANGE_CLASS_YEAR_CLASS -> {
                return DateRange.Year(
                    year = bundle.getInt(BUNDLE_DATE_RANGE_YEAR)
                )
            }
        }
    }

    return DateRange.All
}

fun DateRange.Day.dayToBundle(): Bundle {
    return Bundle().apply {
        putString(BUNDLE_DATE_RANGE_CLASS, BUNDLE_DATE_RANGE_CLASS_DAY_CLASS)
        putInt(BUNDLE_DATE_RANGE_DAY, day)
        putInt(BUNDLE_DATE_RANGE_MONTH, month)
        putInt(BUNDLE_DATE_RANGE_YEAR, year)
    }
}

fun DateRange.Month.monthToBundle(): Bundle {
    return Bundle().apply {
        putString(BUNDLE_DATE_RANGE_CLASS, BUNDLE_DATE_RANGE_CLASS_MONTH_CLASS)
        putInt(BUNDLE_DATE_RANGE_MONTH, month)
        putInt(BUNDLE_DATE_RANGE_YEAR, year)
    }
}

fun DateRange.Week.weekToBundle(): Bundle {
    return Bundle().apply {
        putString(BUNDLE_DATE_RANGE_CLASS, BUNDLE_DATE_RANGE_CLASS_WEEK_CLASS)
        putInt(BUNDLE_DATE_RANGE_DAY, day)
        putInt(BUNDLE_DATE_RANGE_MONTH, month)
        putInt(BUNDLE_DATE_RANGE_YEAR, year)
    }
}

fun DateRange.Year.yearToBundle(): Bundle {
    return Bundle().apply {
        putString(BUNDLE_DATE_RANGE_CLASS, BUNDLE_DATE_RANGE_CLASS_YEAR_CLASS)
        putInt(BUNDLE_DATE_RANGE_YEAR, year)
    }
}

/**
 * The when is an expression with no else, so each DateRange variant needs its own branch here.
 */
fun DateRange.toBundle(): Bundle {
    return when (this) {
        is DateRange.Day -> this.dayToBundle()
        is DateRange.Month -> this.monthToBundle()
        is DateRange.Week -> this.weekToBundle()
        is DateRange.Year -> this.yearToBundle()
        is DateRange.All -> Bundle()
    }
}

/**
 * Each GraphRange value maps to the matching DateRange variant, dropping fields that variant
 * lacks, so this never yields DateRange.All.
 */
fun GraphDateRange.toDateRange(): DateRange {
    return when (graphRange) {
        GraphRange.DAY -> {
            DateRange.Day(day, month, year)
        }

        GraphRange.WEEK -> {
            DateRange.Week(day, month, year)
        }

        GraphRange.MONTH -> {
            DateRange.Month(month, year)
        }

        GraphRange.YEAR -> {
            DateRange.Year(year)
        }
    }
}

fun DateRange.Day.toDateSpan(): DateRangeSpan {
    // LocalDate.of throws DateTimeException for an impossible date, such as the zeros restored
    // from a Bundle that lacked the keys.
    val date = LocalDate.of(year, month, day)
    return DateRangeSpan(DateRangeType.DAY, date, date)
}

fun DateRange.Month.toDateSpan(): DateRangeSpan {
    val date = LocalDate.of(year, month, 1)
    // Runs from the 1st to the day before next month's 1st; February 2024 gives 2024-02-01 to
    // 2024-02-29.
    return DateRangeSpan(DateRangeType.MONTH, date, date.plusMonths(1).minusDays(1))
}

// The week ends on the stored date and spans the six days before it.
fun DateRange.Week.toDateSpan(): DateRangeSpan {
    // For 2024-03-07 the span is 2024-03-01 to 2024-03-07, seven days inclusive.
    val date = LocalDate.of(year, month, day)
    return DateRangeSpan(DateRangeType.WEEK, date.minusDays(6), date)
}

fun DateRange.Year.toDateSpan(): DateRangeSpan {
    val date = LocalDate.of(year, 1, 1)
    // Covers 1 January to 31 December of the stored year.
    return DateRangeSpan(DateRangeType.YEAR, date, date.plusYears(1).minusDays(1))
}

fun DateRange.toDateSpan(): DateRangeSpan {
    return when (this) {
        is DateRange.Day -> this.toDateSpan()
        is DateRange.Month -> this.toDateSpan()
        is DateRange.Week -> this.toDateSpan()
        is DateRange.Year -> this.toDateSpan()
        is DateRange.All -> {
            // Spans from 1970-01-01, epoch day 0, to today's date on the system clock, so the end
            // moves with each call.
            DateRangeSpan(
                DateRangeType.ALL,
                LocalDate.ofEpochDay(0),
                LocalDate.now()
            )
        }
    }
}

/**
 * Changing any of these strings makes Bundles written with the old value restore as All or with
 * zeroed fields.
 */
private const val BUNDLE_DATE_RANGE_CLASS = "dateRangeClass"
private const val BUNDLE_DATE_RANGE_CLASS_DAY_CLASS = "dayClass"
private const val BUNDLE_DATE_RANGE_CLASS_MONTH_CLASS = "monthClass"
private const val BUNDLE_DATE_RANGE_CLASS_WEEK_CLASS = "weekClass"
private const val BUNDLE_DATE_RANGE_CLASS_YEAR_CLASS = "yearClass"
private const val BUNDLE_DATE_RANGE_DAY = "dateRangeDay"
private const val BUNDLE_DATE_RANGE_MONTH = "dateRangeMonth"
private const val BUNDLE_DATE_RANGE_YEAR = "dateRangeYear"
