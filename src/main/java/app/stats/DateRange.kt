package app.stats

import java.io.Serializable

/** A charge-history date range: one day, the week ending on a day, a month, a year or all time. */
sealed class DateRange : Serializable {
    data class Day(val day: Int, val month: Int, val year: Int) : DateRange()
    data class Week(val day: Int, val month: Int, val year: Int) : DateRange()
    data class Month(val month: Int, val year: Int) : DateRange()
    data class Year(val year: Int) : DateRange()
    object All : DateRange()

    companion object
}
