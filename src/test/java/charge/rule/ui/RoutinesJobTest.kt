/*
 * Gives MainShell a setup block that seeds a selected car and sets calroLorConfigType before the
 * app starts. The test then reaches routines from the home screen, checks the routine's name and
 * target, and switches it off. The result is checked at the backend and in the redrawn switch.
 */
package charge.rule.ui

import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** R1: the home screen opens the routines list, which shows the account's routine; switching it off reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class RoutinesJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRoutineIsListedAndSwitchedOff() = MainShell {
        ownsSelectedCar()
        // The test relies on this setting for the home screen to show the routines entry it waits
        // for below.
        userSettings.addProperty("calroLorConfigType", "CHARGE_RULES_SETTABLE")
    }.use { shell ->
        val routines = shell.app.getString(io.dalvevio.android.R.string.home_screen_routines)
        shell.until { compose.onAllNodesWithText(routines).fetchSemanticsNodes().isNotEmpty() }
        // The entry may lie below the visible home content, so it is scrolled into view before the
        // click.
        compose.onNodeWithText(routines).performScrollTo().performClick()
        shell.until { shell.screen is RoutinesFragment }

        assertTrue(shell.screen is RoutinesFragment)
        shell.until { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("DEFAULT", substring = true).assertExists()
        compose.onNodeWithText("80%", substring = true).assertExists() // its target

        // The first toggle is the only routine's switch, and it starts on, since the wait below
        // expects enabled false.
        compose.onAllNodes(isToggleable())[0].performClick()
        // The backend must store enabled false first; then the switch must redraw as off, so both
        // sides agree.
        shell.until { shell.backend.rules["rule-1"]?.get("enabled")?.asBoolean == false }
        shell.until { compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
    }
}
