package app.departuretime

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import io.dalvevio.android.R
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** H4: the home screen opens the top-up amount prompt; its confirm sends the chosen amount to the backend as the rule's charge target. */
@RunWith(RobolectricTestRunner::class)
class TopupAmountJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun confirmSendsTheChosenAmount() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        // a nameless routine charging to 80 % or more: the home screen asks once how much to top up
        shell.backend.rules["rule-1"]!!.addProperty("ruleNameDisplay", "DISPLAY_NOTHING")
        shell.until { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }
        shell.until { shell.screen is UpdateTopupAmountFragment }

        val confirm = shell.app.getString(R.string.action_confirm_camel_case)
        shell.until { compose.onAllNodes(hasText(confirm)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(confirm).performClick()
        shell.until { shell.backend.rules["rule-1"]?.get("targetPercent")?.asDouble == 50.0 }
    }
}
