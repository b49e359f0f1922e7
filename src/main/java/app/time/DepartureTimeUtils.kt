package app.time

import app.charge.DepartureTimeState
import app.charge.state.TextResource
import app.home.compose.DepartureTimeDrawerState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState

/**
 * The ready-by rule for tariffs that make charge rules mandatory (IOG): the time must fall between
 * 04:00 and 11:00, both included; and the departure drawer built from a [DepartureTimeState].
 */
object DepartureTimeUtils {
    private const val EARLIEST_SECOND = 4 * 3600
    private const val LATEST_SECOND = 11 * 3600

    fun isTimeValid(hour: Int, minute: Int): Boolean = (hour * 3600 + minute * 60) in EARLIEST_SECOND..LATEST_SECOND

    fun matchesTime(hour: Int, minute: Int): Boolean = isTimeValid(hour, minute)

    fun toDrawerState(departureState: DepartureTimeState, timeFormatter: TimeOfDayFormatter) =
        departureState.toDrawerState(timeFormatter, false)

    /** A picked time shows over the initial one; an invalid mandatory time disables the button. */
    fun DepartureTimeState.toDrawerState(timeFormatter: TimeOfDayFormatter, refreshing: Boolean): DepartureTimeDrawerState =
        DepartureTimeDrawerState(
            initialHour = currentHour ?: initialHour,
            initialMinute = currentMinute ?: initialMinute,
            timeUntilDepartureString = timeUntilDepartureString,
            explanatoryParagraph = TextResource(R.string.set_new_ready_by_time),
            secondExplanatoryParagraph = if (isChargeTargetMandatory) TextResource(
                R.string.home_screen_departure_drawer_iog,
                timeFormatter.formatSecondOfDay(EARLIEST_SECOND),
                timeFormatter.formatSecondOfDay(LATEST_SECOND)
            ) else null,
            timeRestricted = isChargeTargetMandatory,
            highlightValidTimeText = isChargeTargetMandatory && !isTimeValid,
            buttonState = if (isChargeTargetMandatory && !isTimeValid) ButtonState.DISABLED else ButtonState.ENABLED,
        )
}
