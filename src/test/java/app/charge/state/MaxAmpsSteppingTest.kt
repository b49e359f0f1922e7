/*
 * Checks the max-amps drawer state that createAmpsState builds and withChargePower updates, using
 * a 6 to 32 A range and 230 as the amps-to-watts multiplier.
 */
package app.charge.state

import io.dalvevio.android.common.viewmodel.ButtonState
import java.text.DecimalFormat
import org.junit.Assert.assertEquals
import org.junit.Test

/** Max amps drawer rules: the saved amps (or the maximum) start the drawer; stepping stops at the bounds; power follows amps. */
class MaxAmpsSteppingTest {
    /**
     * 0.## drops trailing zeros, so 16 A times 230 gives 3680, shown as 3.68 in the power line.
     */
    private val format = DecimalFormat("0.##")

    @Test
    fun drawerStartsAtTheSavedAmpsOrTheMaximum() {
        val saved = createAmpsState(min = 6, max = 32, ampsToWattsMultiplier = 230, initialValue = 16, decimalFormat = format)
        assertEquals("16", saved.value)
        assertEquals(TextResource(io.dalvevio.android.R.string.ev_charge_power_value, "3.68"), saved.subvalue1)
        assertEquals(ButtonState.ENABLED, saved.increaseButtonState)

        // With no saved value the drawer starts at the 32 maximum, so increase is disabled from
        // the start.
        val unset = createAmpsState(min = 6, max = 32, ampsToWattsMultiplier = 230, initialValue = null, decimalFormat = format)
        assertEquals("32", unset.value)
        assertEquals(ButtonState.DISABLED, unset.increaseButtonState)
    }

    @Test
    fun steppingToABoundDisablesThatDirectionAndOutOfRangeCannotBeConfirmed() {
        val start = createAmpsState(min = 6, max = 32, ampsToWattsMultiplier = 230, initialValue = 7, decimalFormat = format)
        val atMin = withChargePower(value = 6, minValue = 6, maxValue = 32, ampsToWattsMultiplier = 230, state = start, decimalFormat = format)
        assertEquals("6", atMin.value)
        assertEquals(ButtonState.DISABLED, atMin.decreaseButtonState)
        assertEquals(ButtonState.ENABLED, atMin.confirmButtonState)

        // A typed 40 lies above the 32 maximum, so the state built from start disables confirm.
        val typedTooHigh = withChargePower(value = 40, minValue = 6, maxValue = 32, ampsToWattsMultiplier = 230, state = start, decimalFormat = format)
        assertEquals(ButtonState.DISABLED, typedTooHigh.confirmButtonState)
    }
}
