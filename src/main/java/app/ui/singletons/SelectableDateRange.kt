/*
 * Limits a Material3 date picker to days from the UTC day of startMillis through the UTC day on
 * which the object was created. Years, dates and months are each checked against those two fixed
 * day bounds, with both ends included.
 */
package app.ui.singletons

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import app.time.startOfDayEpochMillis
import app.time.epochMillisToLocalDate
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId

@OptIn(ExperimentalMaterial3Api::class)
class SelectableDateRange(private val startMillis: Long) : SelectableDates {
    private val zone = ZoneId.of("UTC")
    val startDate: LocalDate =
        epochMillisToLocalDate(startMillis, zone)
    /**
     * Today is captured once, so a long-lived instance keeps the old end bound after midnight UTC.
     */
    private val currentDate: LocalDate = LocalDate.now(zone)

    override fun isSelectableYear(year: Int): Boolean =
        year <= currentDate.year && startDate.year <= year

    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        // The bounds are recomputed on each call from the two fixed dates.
        val startMillisOfDay = startOfDayEpochMillis(startDate, zone, isEndOfDay = false)
        val endMillisOfDay = startOfDayEpochMillis(currentDate, zone, isEndOfDay = true)

        return startMillisOfDay <= utcTimeMillis && utcTimeMillis <= endMillisOfDay
    }

    fun isSelectableMonth(month: Int, year: Int): Boolean {
        val startMillisOfMonth =
            startOfDayEpochMillis(YearMonth.of(startDate.year, startDate.monthValue).atDay(1), zone, isEndOfDay = false)
        val endMillisOfMonth = startOfDayEpochMillis(
            YearMonth.of(currentDate.year, currentDate.monthValue).atEndOfMonth(),
            zone,
            isEndOfDay = true
        )
        val selectedEnd = startOfDayEpochMillis(YearMonth.of(year, month).atEndOfMonth(), zone, isEndOfDay = true)

        // Only the selected month's last day is compared. The month that contains startDate
        // therefore passes, even though its earlier days come before startDate.
        return !(startMillisOfMonth > selectedEnd || selectedEnd > endMillisOfMonth)
    }
}
