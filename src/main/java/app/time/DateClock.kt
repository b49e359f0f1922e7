/*
 * Supplies the current time through the overridable now, from which millisecond values and offset
 * dates are derived.
 */
package app.time

import java.util.Calendar
import java.util.Date

/**
 * Source of the current time; [now] can be overridden.
 */
open class DateClock {

	open fun now(): Date = Date()

	fun currentTimeMillis(): Long {
		return now().toMillis()
	}

	/**
	 * Null offsets are skipped, and Calendar.add carries any overflow, so 90 minutes adds one hour
	 * and thirty minutes.
	 */
	fun createDateWithOffsets(hours: Int?, minutes: Int?, seconds: Int?): Date {
		return now()
			.apply { hours?.let {
				adjustDate(change = { it.add(Calendar.HOUR_OF_DAY, hours) })
			}}
			.apply { minutes?.let {
				adjustDate(change = { it.add(Calendar.MINUTE, minutes) })
			}}
			.apply {  seconds?.let {
				adjustDate(change = { it.add(Calendar.SECOND, seconds) })
			}}
	}

}
