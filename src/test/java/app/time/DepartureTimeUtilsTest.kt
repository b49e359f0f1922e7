/*
 * Checks the ready-by window and how DepartureTimeState becomes the drawer's state. In that state
 * the confirm button is disabled only when the time falls outside the window and the target is
 * mandatory.
 */
package app.time

import app.charge.DepartureTimeState
import app.charge.state.TextResource
import app.time.DepartureTimeUtils.toDrawerState
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import io.dalvevio.android.util.time.TimeFormat
import testing.testReporter

class DepartureTimeUtilsTest {

    @Test
    fun `a mandatory ready-by time must fall between 04 00 and 11 00`() {
        // Both bounds are inclusive to the minute: 03:59 and 11:01 fall outside, while 04:00 and
        // 11:00 fall inside.
        assertFalse(DepartureTimeUtils.isTimeValid(3, 59))
        assertTrue(DepartureTimeUtils.isTimeValid(4, 0))
        assertTrue(DepartureTimeUtils.isTimeValid(11, 0))
        assertFalse(DepartureTimeUtils.isTimeValid(11, 1))
        assertFalse(DepartureTimeUtils.isTimeValid(23, 30))
    }

    /**
     * Validity comes from the same isTimeValid under test, with minute 0 and initial time 07:30,
     * so only the hour and the mandatory flag vary.
     */
    private fun state(hour: Int, mandatory: Boolean) = DepartureTimeState(
        initialHour = 7, initialMinute = 30, currentHour = hour, currentMinute = 0,
        timeUntilDepartureString = TextResource(R.string.empty),
        isTimeValid = DepartureTimeUtils.isTimeValid(hour, 0), isChargeTargetMandatory = mandatory,
    )

    @Test
    fun `the departure drawer blocks an invalid time only when the tariff makes it mandatory`() {
        val formatter = TimeOfDayFormatter(TimeFormat.HOUR_MINUTES_24, testReporter())
        // Hour 13 is out of the window and mandatory, so the button is disabled, the valid-time
        // text is highlighted, and the drawer opens at 13 rather than at the initial 07:30.
        val blocked = state(13, mandatory = true).toDrawerState(formatter, false)
        assertEquals(ButtonState.DISABLED, blocked.buttonState)
        assertTrue(blocked.highlightValidTimeText)
        assertEquals(13, blocked.initialHour)

        // Dropping the mandatory flag, or picking an in-window hour such as 6, re-enables the
        // button.
        assertEquals(ButtonState.ENABLED, state(13, mandatory = false).toDrawerState(formatter, false).buttonState)
        assertEquals(ButtonState.ENABLED, state(6, mandatory = true).toDrawerState(formatter, false).buttonState)
    }
}
