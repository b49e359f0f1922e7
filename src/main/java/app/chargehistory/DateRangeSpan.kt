package app.chargehistory

import io.dalvevio.android.sessions.viewmodel.DateRangeType
import java.time.LocalDate

/** A date range as its kind and first and last day (both inclusive). */
data class DateRangeSpan(val type: DateRangeType, val start: LocalDate, val end: LocalDate)
