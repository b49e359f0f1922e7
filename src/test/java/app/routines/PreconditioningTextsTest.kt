/*
 * Checks the helpers of CalroLorEditDefaults with plain JUnit. It covers which temperature
 * summary, info text and pairing dialog each PreconScenario yields, and which duration-editor
 * buttons are enabled at the bounds.
 */
package app.routines

import io.dalvevio.android.R
import io.dalvevio.android.charge.rule.domain.PreconScenario
import io.dalvevio.android.common.viewmodel.ButtonState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class PreconditioningTextsTest {

    @Test
    fun `what the preconditioning tile offers depends on the car`() {
        // Only a car whose temperature the app can set shows a temperature, and it gets no info line.
        assertNotNull(CalroLorEditDefaults.temperatureSummary(PreconScenario.API_CAN_SET_TEMPERATURE, null))
        assertNull(CalroLorEditDefaults.getScenarioInfoText(PreconScenario.API_CAN_SET_TEMPERATURE))
        assertNull(CalroLorEditDefaults.temperatureSummary(PreconScenario.API_CANNOT_SET_TEMPERATURE, null))
        // Comparing resId checks which string resource is used; a null info text makes ?. give
        // null, and the assertion then fails.
        assertEquals(R.string.preconditioning_screen_non_api_info_text, CalroLorEditDefaults.getScenarioInfoText(PreconScenario.NOT_PAIRED)?.resId)
        // A car that must be paired or reconnected first gets the pairing prompt.
        assertNotNull(CalroLorEditDefaults.pairingDialog(PreconScenario.NEEDS_RECONNECTING))
        assertNull(CalroLorEditDefaults.pairingDialog(PreconScenario.API_CAN_SET_TEMPERATURE))
    }

    @Test
    fun `the duration editor stays within its bounds`() {
        // At MAX_DURATION only increasing is disabled; the user can still step down.
        val atMax = CalroLorEditDefaults.durationEditState(CalroLorEditDefaults.MAX_DURATION)
        assertEquals(ButtonState.DISABLED, atMax.increaseButtonState)
        assertEquals(ButtonState.ENABLED, atMax.decreaseButtonState)
        // Only the decrease button is checked at MIN_DURATION.
        val atMin = CalroLorEditDefaults.durationEditState(CalroLorEditDefaults.MIN_DURATION)
        assertEquals(ButtonState.DISABLED, atMin.decreaseButtonState)
    }
}
