package charge.rule.ui

import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoRoutinesScreen
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** R1: the routines list shows the account's routine; switching it off reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class RoutinesJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aRoutineIsListedAndSwitchedOff() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.navigate(GotoRoutinesScreen)

        assertTrue(shell.screen is RoutinesFragment)
        shell.until { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("DEFAULT", substring = true).assertExists()

        compose.onAllNodes(isToggleable())[0].performClick()
        shell.until { shell.backend.rules["rule-1"]?.get("enabled")?.asBoolean == false }
        shell.until { compose.onAllNodes(isToggleable() and isOff()).fetchSemanticsNodes().isNotEmpty() }
    }
}
