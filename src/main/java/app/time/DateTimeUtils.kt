/*
 * Converts between epoch milliseconds, legacy Date values, LocalDate/LocalDateTime and
 * second-of-day counts, and turns them into display strings or TextResource labels. Zone-dependent
 * helpers take the ZoneId from the caller, and some take a Clock so the current time can be fixed.
 * Patterns come from DateRangeFormatter and TimeOfDayFormatter, so these functions only pick which
 * pattern to use. The relative-time texts (departure countdown, last online, last synced) take a
 * time difference and choose a singular or plural string resource by unit.
 */
package app.time

import app.charge.state.TextResource
import io.dalvevio.android.R
import java.text.SimpleDateFormat
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

// Parses "yyyy-MM-dd" with an optional " HH:mm" part, defaulting to midnight.
val dateTimeParser: DateTimeFormatter = DateTimeFormatterBuilder()
    .appendPattern("yyyy-MM-dd")
    .optionalStart()
    .appendPattern(" HH:mm")
    .optionalEnd()
    .parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
    .parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
    .toFormatter()

/**
 * Whole minutes within the current hour, e.g. 3725 s is 62 min, so it returns 2.
 */
fun secondsToMinutePart(seconds: Int): Int = (seconds / 60) % 60

// Hours past 24 wrap into the next day.
fun secondsToHourOfDay(seconds: Int): Int =
    (seconds / 3600).let { if (it >= 24) it - 24 else it }

fun Date.toLocalDate2(timeZoneId: ZoneId): LocalDate =
    Instant.ofEpochMilli(this.time).atZone(timeZoneId).toLocalDate()

fun Date.toLocalDateTime2(timeZoneId: ZoneId): LocalDateTime =
    Instant.ofEpochMilli(this.time).atZone(timeZoneId).toLocalDateTime()

fun epochMillisToLocalDate(
    epochMillis: Long,
    zoneId: ZoneId,
): LocalDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zoneId).toLocalDate()

/**
 * The date string must match the shortDate pattern, or parse throws. The result is local midnight
 * in the zone, built from whole epoch seconds and then scaled to milliseconds.
 */
fun parseStartOfDayEpochMillis(
    dateMonthYearString: String,
    timeZoneId: ZoneId,
    dateFormatter: DateRangeFormatter,
): Long =
    LocalDate
        .parse(dateMonthYearString, dateFormatter.shortDate)
        .atStartOfDay(timeZoneId)
        .toEpochSecond()
        .let { secondsToMillis(it) }

/**
 * Returns the last whole second of the day (midnight of the next day minus one second), so the
 * millisecond part is always 000. This differs from startOfDayEpochMillis with endDate, which
 * stops one millisecond before midnight.
 */
fun parseEndOfDayEpochMillis(
    dateMonthYearString: String,
    timeZoneId: ZoneId,
    dateFormatter: DateRangeFormatter,
): Long =
    LocalDate
        .parse(dateMonthYearString, dateFormatter.shortDate)
        .atStartOfDay(timeZoneId)
        .plusDays(1)
        .minusSeconds(1)
        .toEpochSecond()
        .let { secondsToMillis(it) }

fun parseMonthYearEpochMillis(
    monthYearString: String,
    timeZoneId: ZoneId,
    endDate: Boolean,
    dateFormatter: DateRangeFormatter,
): Long {
    // The month-year text is parsed with monthYearLong and pinned to the first day of that month.
    val date = YearMonth.parse(monthYearString, dateFormatter.monthYearLong).atDay(1)
    val localDate =
        if (endDate) {
            // As an end bound this moves to the first day of the next month, so the result is that
            // day's midnight, not the last moment of the given month.
            date.plusMonths(1)
        } else {
            date
        }
    // LocalDate.toString gives ISO yyyy-MM-dd text, which is then parsed again with the isoDate
    // pattern.
    val dateString = localDate.toString()
    val parsed = LocalDate.parse(dateString, dateFormatter.isoDate)
    return parsed
        .atStartOfDay(timeZoneId)
        .toEpochSecond()
        .let { secondsToMillis(it) }
}

fun LocalDate.startOfDayEpochMillis(
    timeZoneId: ZoneId,
    endDate: Boolean = false,
): Long =
    if (endDate) {
        // Adding a day to the zoned midnight lands on the next local midnight even when the day is
        // 23 or 25 hours long. Subtracting 1 ms keeps the end inside the same day.
        this.atStartOfDay(timeZoneId).plusDays(1).toInstant().toEpochMilli() - 1
    } else {
        this.atStartOfDay(timeZoneId).toInstant().toEpochMilli()
    }

/**
 * The extension above compiles to the same JVM signature (LocalDate, ZoneId, boolean), so this
 * wrapper needs its own JVM name to avoid a clash.
 */
@JvmName("startOfDayEpochMillisOf")
fun startOfDayEpochMillis(date: LocalDate, timeZoneId: ZoneId, isEndOfDay: Boolean = false): Long =
    date.startOfDayEpochMillis(timeZoneId, isEndOfDay)

/**
 * Takes today's date in the clock's zone and applies the offset that zone's rules give for local
 * midnight.
 */
fun startOfTodayEpochMillis(clock: Clock): Long =
    LocalDate
        .now(clock)
        .atTime(LocalTime.MIDNIGHT)
        .let { it.toEpochSecond(clock.zone.rules.getOffset(it)) }
        .let { secondsToMillis(it) }

fun LocalDate.startOfDayAsDate(
    timeZoneId: ZoneId,
    endDate: Boolean = false,
) = Date(this.startOfDayEpochMillis(timeZoneId, endDate))

fun formatShortDate(
    timestamp: Long,
    timeZoneId: ZoneId,
    dateFormatter: DateRangeFormatter,
): String =
    Instant
        .ofEpochMilli(timestamp)
        .atZone(timeZoneId)
        .toLocalDate()
        .format(dateFormatter.monthYearLong)

fun formatLocalDate(
    timestamp: Long,
    timeZoneId: ZoneId,
    dateFormatter: DateRangeFormatter,
): String =
    Instant
        .ofEpochMilli(timestamp)
        .atZone(timeZoneId)
        .toLocalDate()
        .format(dateFormatter.weekdayDate)

fun secondsToMinutes(seconds: Long): Long = seconds / 60

/**
 * The Long overload needs no widening.
 */
fun secondsToMillis(seconds: Long): Long = seconds * 1000
/**
 * Multiplying by 1000L widens to Long before multiplying. Otherwise an Int over 2,147,483 s would
 * overflow.
 */
fun secondsToMillis(seconds: Int): Long = seconds * 1000L

fun Date.dateToEpochMillis(): Long =
    this
        .toInstant()
        .toEpochMilli()

/**
 * For example, 5,400,000 ms is 90 minutes, so the minute of the hour is 30.
 */
fun millisToMinuteOfHour(milliseconds: Long): Long = (milliseconds / (60 * 1000)) % 60

fun millisToHours(milliseconds: Long): Long = milliseconds / (60 * 60 * 1000)

/**
 * Omits a zero part when the other part is non-zero. 5,400,000 ms gives "1h 30m", 7,200,000 gives
 * "2h", 2,700,000 gives "45m", and 0 gives "0m". Seconds are dropped.
 */
fun formatDuration(durationMillis: Long): String {
    val minutes = (durationMillis / (60 * 1000)) % 60
    val hours = durationMillis / (60 * 60 * 1000)

    return if (hours < 1) {
        minutesLabel(minutes)
    } else if (minutes < 1) {
        hoursLabel(hours)
    } else {
        "${hoursLabel(hours)} ${minutesLabel(minutes)}"
    }
}

private fun hoursLabel(hours: Long): String = "${hours}h"

private fun minutesLabel(minutes: Long): String = "${minutes}m"

@Suppress("MagicNumber")
fun LocalDate.formatDate(
    formatter: DateRangeFormatter,
    includeDayOfWeek: Boolean = false,
    useAbbreviatedDay: Boolean = false,
): String =
    this.format(
        when {
            // The day-of-week flag is checked first, so it wins when both flags are true.
            includeDayOfWeek -> formatter.weekdayFullDate
            useAbbreviatedDay -> formatter.dayMonth
            else -> formatter.fullDate
        },
    )

/**
 * The time pattern decides which fields appear. The LocalDateTime overload below uses the same
 * pattern, so it shows no date unless the pattern includes one.
 */
fun LocalTime.formatTime(formatter: TimeOfDayFormatter): String = this.format(formatter.timeFormatter)

fun LocalDateTime.formatDateTime(formatter: TimeOfDayFormatter): String = this.format(formatter.timeFormatter)

fun Date.formatTimeInZone(
    timeZoneId: ZoneId,
    formatter: TimeOfDayFormatter,
): String = this.toLocalDateTime2(timeZoneId).formatDateTime(formatter)

/**
 * Builds a fixed one-hour window from the timestamp, e.g. 09:00 gives "09:00 - 10:00 | ". The
 * trailing " | " separator is part of the returned text.
 */
fun formatTimeRange(
    timestamp: Long,
    timeZoneId: ZoneId,
    timeFormatter: TimeOfDayFormatter,
): String {
    val localDateTime =
        Instant
            .ofEpochMilli(timestamp)
            .atZone(timeZoneId)
            .toLocalDateTime()
    val startTime = localDateTime.toLocalTime().formatTime(timeFormatter)
    val endTime = localDateTime.plusHours(1).toLocalTime().formatTime(timeFormatter)
    return "$startTime - $endTime | "
}

/**
 * Although a LocalDateTime is built, the shortDate pattern decides the output, so time fields
 * appear only if that pattern contains them.
 */
fun formatLocalDateTime(
    epochMillis: Long,
    zoneId: ZoneId,
    dateFormatter: DateRangeFormatter,
): String {
    val localDate =
        Instant
            .ofEpochMilli(epochMillis)
            .atZone(zoneId)
            .toLocalDateTime()
    val formatter = dateFormatter.shortDate
    return localDate.format(formatter)
}

/**
 * Measures elapsed seconds from the zoned start of the day. On a day when clocks move forward one
 * hour at 02:00, a 03:00 departure gives 7200, not 10800.
 */
fun secondsSinceStartOfDay(
    zoneId: ZoneId,
    departureTime: Date,
): Int {
    val zonedDateTime = ZonedDateTime.ofInstant(departureTime.toInstant(), zoneId)
    val startOfDay = zonedDateTime.toLocalDate().atStartOfDay(zonedDateTime.zone).toInstant()
    val durationFromStartOfDay = Duration.between(startOfDay, zonedDateTime)
    return durationFromStartOfDay.seconds.toInt()
}

/**
 * Reads the system clock in the given zone and takes no Clock. The result is whole seconds, with
 * fractions truncated by Duration.seconds.
 */
fun secondsUntilTomorrow(timeZoneId: ZoneId): Long {
    val zonedNow = ZonedDateTime.now(timeZoneId)
    val startOfTomorrow = zonedNow.toLocalDate().plusDays(1).atStartOfDay(timeZoneId)
    return Duration.between(zonedNow, startOfTomorrow).seconds
}

fun formatYearRange(
    yearStartAndEnd: Pair<String, String>,
    dateFormatter: DateRangeFormatter,
): String {
    // Both strings must be ISO dates, or parse throws.
    val startDate = LocalDate.parse(yearStartAndEnd.first, dateFormatter.isoDate)
    val endDate = LocalDate.parse(yearStartAndEnd.second, dateFormatter.isoDate)

    return "${startDate.format(dateFormatter.monthYear)} - ${endDate.format(dateFormatter.monthYear)}"
}

/**
 * SimpleDateFormat uses the device's default zone and locale here, not a passed ZoneId.
 */
fun formatHourMinute(timestamp: Long): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    val date = Date()
    date.time = timestamp
    return sdf.format(date)
}

/**
 * Both parts truncate toward zero, e.g. 135.7 gives (2, 15).
 */
fun splitHoursAndMinutes(minutes: Float): Pair<Int, Int> {
    val hours = (minutes / 60).toInt()
    val remainingMinutes = (minutes % 60).toInt()
    return Pair(hours, remainingMinutes)
}

/**
 * departureSeconds is a second of the day. If it has not passed yet in the clock's zone, the
 * departure is counted as today. Units are chosen by rounded hours. At 08:00, a 08:20 departure is
 * 20 min, which rounds to 0 h, so minutes are shown. A 08:40 departure is 40 min, which rounds to
 * 1 h. Under 60 s, seconds are shown.
 */
fun departureCountdownText(
    departureSeconds: Int,
    clock: Clock,
    timeZoneId: ZoneId,
): TextResource {
    val nowSeconds = LocalDateTime.now(clock).toLocalTime().toSecondOfDay()
    // A departure equal to the current second counts as today and gives the seconds text with 0.
    return if (departureSeconds >= nowSeconds) {
        val secondsUntilDeparture = departureSeconds - nowSeconds
        val minutesUntilDeparture = secondsToMinutes(secondsUntilDeparture.toLong())
        val hoursUntilDeparture = roundMinutesToHours(minutesUntilDeparture)
        when {
            hoursUntilDeparture > 0 ->
                TextResource(
                    R.string.home_screen_time_until_departure_in_hours,
                    hoursUntilDeparture.toLong(),
                )
            minutesUntilDeparture > 0 ->
                TextResource(R.string.home_screen_time_until_departure_in_minutes, minutesUntilDeparture)
            else -> TextResource(R.string.home_screen_time_until_departure_in_seconds, secondsUntilDeparture.toLong())
        }
    } else {
        // Departure is tomorrow: time left today plus the departure's second of day.
        val secondsUntilDeparture = secondsUntilTomorrow(timeZoneId) + departureSeconds
        val minutesUntilDeparture = secondsToMinutes(secondsUntilDeparture)
        val hoursUntilDeparture = roundMinutesToHours(minutesUntilDeparture)
        when {
            hoursUntilDeparture > 0 -> {
                TextResource(R.string.home_screen_time_until_departure_in_hours, hoursUntilDeparture.toLong())
            }
            minutesUntilDeparture > 0 -> {
                TextResource(R.string.home_screen_time_until_departure_in_minutes, minutesUntilDeparture)
            }
            else -> {
                TextResource(R.string.home_screen_time_until_departure_in_seconds, secondsUntilDeparture)
            }
        }
    }
}

/**
 * Rounds half up, so 29 min gives 0, 30 min gives 1, 89 min gives 1, and 90 min gives 2.
 */
fun roundMinutesToHours(minutes: Long) = (minutes / 60.0).roundToInt()

/**
 * Compares only seconds of day in the clock's zone. An equal second counts as today.
 */
fun dayLabelForTime(
    secondOfDay: Int,
    clock: Clock,
): TextResource =
    if (secondOfDay >= LocalDateTime.now(clock).toLocalTime().toSecondOfDay()) {
        TextResource(R.string.day_today)
    } else {
        TextResource(R.string.day_tomorrow)
    }

/**
 * Each unit is the remainder after the larger unit, and the first matching branch wins. One day
 * and 3 hours gives the one-day text. 5 h 10 min gives 5 hours. Under two minutes, including a
 * zero or negative gap, gives the one-minute text. Current time comes from the system clock in the
 * given zone.
 */
fun lastOnlineText(
    lastOnlineInstant: Long,
    timeZoneId: ZoneId,
): TextResource {
    val lastOnline =
        Instant
            .ofEpochMilli(lastOnlineInstant)
            .atZone(timeZoneId)
            .toLocalDateTime()

    val now = LocalDateTime.now(timeZoneId)
    val daysSinceLastOnline = ChronoUnit.DAYS.between(lastOnline, now)
    val hoursSinceLastOnline = ChronoUnit.HOURS.between(lastOnline, now) % 24
    val minutesSinceLastOnline = ChronoUnit.MINUTES.between(lastOnline, now) % 60

    return when {
        daysSinceLastOnline > 1 ->
            TextResource(
                R.string.charger_last_online_days,
                daysSinceLastOnline,
            )
        daysSinceLastOnline == 1L ->
            TextResource(R.string.charger_last_online_one_day)
        hoursSinceLastOnline > 1 ->
            TextResource(
                R.string.charger_last_online_hours,
                hoursSinceLastOnline,
            )
        hoursSinceLastOnline == 1L ->
            TextResource(R.string.charger_last_online_one_hour)
        minutesSinceLastOnline > 1 ->
            TextResource(
                R.string.charger_last_online_mins,
                minutesSinceLastOnline,
            )
        else ->
            TextResource(R.string.charger_last_online_one_min)
    }
}

/**
 * A zero timestamp is read as never synced and yields null. Passing now in as a parameter makes
 * the text depend only on the arguments. The branch rules match lastOnlineText.
 */
fun lastSyncedText(
    lastSyncedInstant: Long,
    timeZoneId: ZoneId,
    nowLocalDateTime: LocalDateTime,
): TextResource? {
    if (lastSyncedInstant == 0L) return null
    val lastSynced =
        Instant
            .ofEpochMilli(lastSyncedInstant)
            .atZone(timeZoneId)
            .toLocalDateTime()

    val daysSinceLastSynced = ChronoUnit.DAYS.between(lastSynced, nowLocalDateTime)
    val hoursSinceLastSynced = ChronoUnit.HOURS.between(lastSynced, nowLocalDateTime) % 24
    val minutesSinceLastSynced = ChronoUnit.MINUTES.between(lastSynced, nowLocalDateTime) % 60

    return when {
        daysSinceLastSynced > 1 ->
            TextResource(
                R.string.charger_last_synced_days,
                daysSinceLastSynced,
            )
        daysSinceLastSynced == 1L ->
            TextResource(R.string.charger_last_synced_one_day)
        hoursSinceLastSynced > 1 ->
            TextResource(
                R.string.charger_last_synced_hours,
                hoursSinceLastSynced,
            )
        hoursSinceLastSynced == 1L ->
            TextResource(R.string.charger_last_synced_one_hour)
        minutesSinceLastSynced > 1 ->
            TextResource(
                R.string.charger_last_synced_mins,
                minutesSinceLastSynced,
            )
        else ->
            TextResource(R.string.charger_last_synced_one_min)
    }
}

/**
 * Sets the hour and minute on the current time in the clock's zone, keeping the current seconds
 * and nanoseconds. The current time is then read a second time for the comparison.
 */
fun nextOccurrenceEpochMillis(
    hour: Int,
    minute: Int,
    clock: Clock,
    timeZoneId: ZoneId,
): Long {
    val alarmTimeToday = LocalDateTime.now(clock).withHour(hour).withMinute(minute)
    val alarmTime =
        if (alarmTimeToday.isBefore(LocalDateTime.now(clock))) {
            alarmTimeToday.plusDays(1)
        } else {
            alarmTimeToday
        }
    // The local time is converted with timeZoneId, which can differ from the clock's own zone.
    return alarmTime
        .atZone(timeZoneId)
        .toInstant()
        .toEpochMilli()
}
