/*
 * Formats LocalDate values and ranges with locale-aware patterns, and parses dates in the short
 * form. The range text gets shorter the more the two ends share: first the year, then the month.
 */
package app.time

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale.getDefault
import logging.ErrorReporter2

class DateRangeFormatter(private val reporter: ErrorReporter2) {
	/**
	 * Patterns that show month names read the default locale once, when the instance is built.
	 */
	val fullDate = DateTimeFormatter.ofPattern("MMM dd, yyyy", getDefault())
	private val dayOfMonth  = DateTimeFormatter.ofPattern("dd")
	val dayMonth = DateTimeFormatter.ofPattern("dd MMM", getDefault())
	val monthYearLong = DateTimeFormatter.ofPattern("MMMM yyyy", getDefault())
	val monthYear = DateTimeFormatter.ofPattern("MMM yyyy", getDefault())
	val dayYear = DateTimeFormatter.ofPattern("dd, yyyy", getDefault())
	val year = DateTimeFormatter.ofPattern("yyyy", getDefault())

	/**
	 * Date formatter (5 Apr 2022)
	 */
	val shortDate = DateTimeFormatter.ofPattern("d MMM yyyy", getDefault())

	val weekdayDate = DateTimeFormatter.ofPattern("EEE, d MMM yyyy", getDefault())
	val isoDate = DateTimeFormatter.ofPattern("yyyy-MM-dd", getDefault())
	/**
	 * Wed 22 Jun, 2022
	 */
	val weekdayFullDate = DateTimeFormatter.ofPattern("EEE dd MMM, yyyy", getDefault())

	/**
	 * 12-23 April 2022, 12 Apr - 23 May 2022, or both dates formatted in full across years
	 */
	fun formatRange(startDate: LocalDate, endDate: LocalDate): String {
		val output = StringBuilder()
		val sameYearAsStart = startDate.year == endDate.year
		if (sameYearAsStart) {
			val sameMonthAsStart = startDate.month == endDate.month
			// Same month: 12 Apr 2022 and 23 Apr 2022 give "12-23 April 2022" in an English
			// locale.
			if(sameMonthAsStart) {
				output.append(startDate.format(dayOfMonth))
				output.append("-")
				output.append(endDate.format(dayOfMonth))
				output.append(" ${startDate.format(monthYearLong)}")
			} else {
				// Different months in one year give "12 Apr - 23 May 2022", with the year taken
				// from the start.
				output.append(startDate.format(dayMonth))
				output.append(" - ")
				output.append(endDate.format(dayMonth))
				output.append(" ")
				output.append(startDate.format(year))
			}
		} else {
			// Different years: each end is written in full by formatDate.
			output.append(startDate.formatDate(this))
			output.append(" - ")
			output.append(endDate.formatDate(this))
		}
		return output.toString()
	}

	fun parseDate(text: String) : LocalDate {
		// Text must match "d MMM yyyy", e.g. "5 Apr 2022"; otherwise LocalDate.parse throws
		// DateTimeParseException.
		val date = LocalDate.parse(text, shortDate)
		return date
	}
}
