package io.dalvevio.android.home.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import io.dalvevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/** H1 max amps: the charging tab's max amps tile shows the charger's limit and opens its drawer; Confirm sends the limit. */
@RunWith(RobolectricTestRunner::class)
class MaxAmpsJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun maxAmpsTileOpensItsDrawerAndConfirmSendsTheLimit() = MainShell { ownsSelectedCar(); chargerSettings.addProperty("solarMode", "PURE_SOLAR") }.use { shell ->
        shell.until { compose.onAllNodesWithText("32 A (", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // solar on: both solar types (one chosen, one not) read on their fills
        for (type in listOf(R.string.Solar_ChargingScreen_ChargingType_SolarBoost, R.string.Solar_ChargingScreen_ChargingType_SolarMax).map(shell.app::getString))
            assertTrue("$type reads", drawn(compose.onNodeWithText(type, useUnmergedTree = true)).readable())
        assertTrue("the charge circle's range reads", drawn(compose.onNodeWithText(" • ", substring = true, useUnmergedTree = true)).readable())
        compose.onNodeWithText("32 A (", substring = true).performScrollTo().performClick()

        val confirm = shell.app.getString(R.string.action_confirm_camel_case)
        // the drawer is taller than the test's screen, so its Confirm is pressed through its click action
        shell.until { compose.onAllNodesWithText(confirm).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("the drawer's title reads", drawn(compose.onNodeWithText(shell.app.getString(R.string.home_screen_max_amps_drawer_title).uppercase(), useUnmergedTree = true)).readable())
        compose.onNode(hasSetTextAction()).performTextReplacement("16")
        compose.onAllNodesWithText(confirm).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        shell.until { shell.backend.chargerSettings.has("userDefinedMaxAmps") }
        assertEquals(16, shell.backend.chargerSettings["userDefinedMaxAmps"].asInt)
        // the tile shows the new limit
        shell.until { compose.onAllNodesWithText("16 A (", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }
}
