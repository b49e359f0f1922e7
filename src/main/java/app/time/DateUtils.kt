/*
 * Converts between Date, epoch milliseconds and Calendar; adjustDate rewrites a Date in place
 * through a Calendar.
 */
package app.time

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Date.adjustDate(
	tz: TimeZone? = null,
	change: ((Calendar) -> Unit)? = null
) = apply {
	time = toCalendar(tz, change).timeInMillis
}

fun Long.toDate() = Date(this)
fun Date.toMillis() = time
/**
 * Uses the default zone unless tz is given; change runs after the instant is set.
 */
fun Date.toCalendar(
	tz: TimeZone? = null,
	change: ((Calendar) -> Unit)? = null
): Calendar {
	val calendar = Calendar.getInstance()
	if (tz != null) {
		calendar.timeZone = tz
	}
	calendar.timeInMillis = toMillis()
	change?.invoke(calendar)
	return calendar
}
