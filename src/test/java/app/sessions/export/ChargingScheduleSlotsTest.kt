/*
 * Adds two planned slots to the session that BackendStandIn serves, then opens the schedule slots
 * screen in MainShell. It waits until each slot's power appears exactly once in the composed UI.
 */
package app.sessions.export

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.navigation.GotoChargingScheduleSlotsScreen
import io.dalvevio.android.R
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn.Companion.arr
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/** U3: the schedule screen shows one row per planned slot of the charge status, each with its charge power. */
@RunWith(RobolectricTestRunner::class)
class ChargingScheduleSlotsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun plannedSlotsAreListed() = MainShell { ownsSelectedCar() }.use { shell ->
        val now = System.currentTimeMillis()
        // The session is changed while holding the backend's monitor, so code that also
        // synchronizes on it never reads it half-changed.
        synchronized(shell.backend) {
            // The slots start one and two hours ahead and last thirty minutes each.
            shell.backend.session.add("allSessionSlots", arr(
                obj("startTimeMs" to now + 3_600_000, "endTimeMs" to now + 5_400_000, "watts" to 7400, "amps" to 32.0),
                obj("startTimeMs" to now + 7_200_000, "endTimeMs" to now + 9_000_000, "watts" to 3700, "amps" to 16.0)))
        }

        shell.navigate(GotoChargingScheduleSlotsScreen)

        assertEquals(ChargingScheduleSlotsFragment::class.java, shell.screen?.javaClass)
        // 7400 W and 3700 W are expected as 7.4 and 3.7 inside the app's own power string, so the
        // test follows the string's wording.
        val power = listOf("7.4", "3.7").map { shell.app.getString(R.string.ev_charge_power_value, it) }
        // Requiring a count of exactly one also catches a slot drawn twice.
        shell.until { power.all { compose.onAllNodesWithText(it).fetchSemanticsNodes().size == 1 } }
    }
}
