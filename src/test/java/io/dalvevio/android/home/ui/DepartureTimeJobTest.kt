package io.dalvevio.android.home.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import io.dalvevio.android.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testing.MainShell
import testing.drawn
import testing.readable

/** H3: the departure row opens the departure drawer; a time picked on its clock and confirmed is the charge's ready-by time at the backend. */
@RunWith(RobolectricTestRunner::class)
class DepartureTimeJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    /** A number on the time picker's dial, spoken "10 o'clock" / "15 minutes" (the hour and minutes fields, radio buttons, say theirs too). */
    private fun clockNumber(n: Int) = SemanticsMatcher("dial number $n") { node ->
        SemanticsActions.OnClick in node.config && SemanticsProperties.Role !in node.config &&
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.substringBefore(' ') == "$n" } == true
    }

    /** The picker's hour or minutes field ("Select hour" / "Select minutes") showing [n]. */
    private fun selector(name: String, n: Int) = hasContentDescription(name) and (hasText("$n") or hasText("%02d".format(n)))

    private fun shows(matcher: SemanticsMatcher) = compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()

    /** Lets the picker's dial animation run (its frames follow the main looper's and the Compose clock) until [done]. */
    private fun MainShell.animateUntil(done: () -> Boolean) =
        until { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); compose.mainClock.advanceTimeBy(50); done() }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedDepartureTimeBecomesTheChargesReadyByTime() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.backend.userSettings.addProperty("calroLorConfigType", "CHARGE_RULES_SETTABLE") // dynamic charging is on
        // pull to refresh: the home screen fetches the account with its car and settings
        shell.until { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }

        val departure = shell.app.getString(R.string.home_screen_departure_time_label)
        shell.until { compose.onAllNodesWithText(departure).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(departure).performScrollTo().performClick()

        // the clock shows the session's ready-by time; the user taps AM, 10, the minutes, 15, and confirms
        // (numbers in the dial's upper half: the test screen's bottom edge cuts through the 6)
        shell.until { compose.onAllNodes(hasText("AM") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("the drawer's title reads", drawn(compose.onNodeWithText(shell.app.getString(R.string.charge_rule_target_time_title), ignoreCase = true, useUnmergedTree = true)).readable())
        compose.onNode(hasText("AM") and hasClickAction()).performClick()
        compose.onNode(clockNumber(10)).performClick()
        shell.animateUntil { shows(selector("Select hour", 10)) }
        compose.onNode(hasContentDescription("Select minutes")).performClick()
        shell.animateUntil { shows(clockNumber(15)) }
        compose.onNode(clockNumber(15)).performClick()
        shell.animateUntil { shows(selector("Select minutes", 15)) }
        compose.onNodeWithText(shell.app.getString(R.string.action_confirm_camel_case), ignoreCase = true).performScrollTo().performClick()

        // the car is unplugged: the next session's rule at the backend is ready by 10:15 (seconds since midnight)
        shell.until { shell.backend.rules["rule-1"]?.get("targetTime")?.asInt == 10 * 3600 + 15 * 60 }
    }
}
