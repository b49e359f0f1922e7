package app.time

import io.dalvevio.android.util.time.TimeFormat
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import logging.ErrorReporter2

/**
 * Formats and parses times of day with the pattern of the given [TimeFormat].
 */
public class TimeOfDayFormatter(
	timeFormat: TimeFormat,
	private val reporter: ErrorReporter2
) {

	val timeFormatter = DateTimeFormatter.ofPattern(timeFormat.pattern)

	/**
	 * Formats seconds since the start of the day; "N/A" if invalid.
	 */
	fun formatSecondOfDay(timeOfDaySecond: Int) : String {
		return try {
			// Valid range is 0 to 86399, e.g. 3600 is 01:00; anything outside is reported and
			// shown as "N/A".
			LocalTime.ofSecondOfDay(timeOfDaySecond.toLong()).format(timeFormatter)
		} catch (e: Exception) {
			reporter.reportException(Exception("SecondOfDay is invalid.", e))
			"N/A"
		}
	}
	/**
	 * @param timeOfDay 15:30:00.000
	 */
	fun formatTimeOfDay(timeOfDay: String) : String {
		return try {
			// Rebuilding from whole seconds drops the fraction, so 15:30:00.500 becomes 15:30:00
			// before formatting.
			LocalTime.ofSecondOfDay(
				LocalTime.parse(timeOfDay).toSecondOfDay().toLong()
			)
					.format(timeFormatter)
		} catch (e: Exception) {
			reporter.reportException(Exception("TimeOfDay is invalid.", e))
			"N/A"
		}
	}

	fun formatZoned(zoneId: ZoneId, targetTime: Date) : String {
		return ZonedDateTime.ofInstant(targetTime.toInstant(), zoneId)
				.format(timeFormatter)
	}

	fun parseTime(text: String) : LocalTime {
		// Unlike the format methods, mismatching text throws here instead of being reported.
		return LocalTime.parse(text, timeFormatter)
	}
}
