/*
 * Seeds a selected car and opens the routines list. From there it opens the DEFAULT routine,
 * renames it, selects one day and saves. It then waits until the backend's rule-1 reflects the
 * edit.
 */
package charge.rule.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.navigation.GotoRoutinesScreen
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** R2: a routine opened from the routines list, renamed, given a day and saved, is stored at the backend. */
@RunWith(RobolectricTestRunner::class)
class EditRoutineJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRenamedRoutineWithADayIsSaved() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.navigate(GotoRoutinesScreen)
        // The list row is matched by "DEFAULT", while the edit screen below is matched by the name
        // "Default".
        shell.until { compose.onAllNodesWithText("DEFAULT", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("DEFAULT", substring = true).performClick()
        shell.until { shell.screen is EditRoutineFragment }

        shell.until { compose.onAllNodesWithText("Default").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("80%", substring = true).assertExists() // the target the routine charges to
        // The name field is the only node that accepts text; replacement drops "Default" instead
        // of appending to it.
        compose.onNode(hasSetTextAction()).performTextReplacement("Weekdays")
        // Tapping one day label is expected to add exactly one entry to repeatDow.
        compose.onNodeWithText("Btn monday short", substring = true).performClick()
        compose.onNodeWithText("Charge rule edit save routine action", substring = true).performClick()

        // The save reaches the backend after the click returns, so the test polls rule-1 until its
        // name reads Weekdays; a missing rule or field keeps it waiting.
        shell.until { shell.backend.rules["rule-1"]?.get("name")?.asString == "Weekdays" }
        // One tapped day gives a repeatDow array of size 1, and targetTime must still read 25200
        // after the save.
        assertEquals(1, shell.backend.rules["rule-1"]!!.getAsJsonArray("repeatDow").size())
        assertEquals(25200, shell.backend.rules["rule-1"]!!["targetTime"].asInt)
    }
}
