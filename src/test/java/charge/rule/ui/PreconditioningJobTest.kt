/*
 * Seeds a selected car, opens preconditioning, flips its switch, and waits for the backend's
 * rule-1 to show preconditioningEnabled as true.
 */
package charge.rule.ui

import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.navigation.GotoPreconditioningScreen
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** R3: switching preconditioning on sends it to the backend as the next charge's rule. */
@RunWith(RobolectricTestRunner::class)
class PreconditioningJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theSwitchTurnsPreconditioningOnAtTheBackend() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.navigate(GotoPreconditioningScreen)
        assertTrue(shell.screen is PreconditioningFragment)

        // Waiting for a toggle that reads off makes the click below turn it on rather than off.
        shell.until { compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
        // The first toggleable node is taken as the preconditioning switch.
        compose.onAllNodes(isToggleable())[0].performClick()
        // Polls until the field is true; a missing rule or field keeps the wait going.
        shell.until { shell.backend.rules["rule-1"]?.get("preconditioningEnabled")?.asBoolean == true }
    }
}
