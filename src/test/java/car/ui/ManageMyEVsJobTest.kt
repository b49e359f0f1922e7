/*
 * Seeds two cars with ownsCar, opens the screen that MultipleCarsCapability leads to, and checks
 * that add goes to the brand list and back returns. It then scrolls to the second car and opens
 * it. The car id carried in the fragment arguments shows which row was tapped.
 */
package car.ui

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.navigation.MultipleCarsCapability
import io.dalvevio.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** C6: Manage my EVs lists the account's cars; "add" opens the brand list, and tapping a car (scrolled to) opens its My EV page. */
@RunWith(RobolectricTestRunner::class)
class ManageMyEVsJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theAccountsCarsAreListedAndOneOpensMyEv() = MainShell().use { shell ->
        shell.backend.ownsCar("car-1", "BRAND_A", "model-a2")
        shell.backend.ownsCar("car-2", "BRAND_B", "model-b1")

        shell.navigate(MultipleCarsCapability)

        assertTrue(shell.screen is ManageMyEVsFragment)
        // Rows are matched by a substring of the model text, here A2 for car-1.
        shell.until { compose.onAllNodesWithText("A2", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The label is read from resources, so the test follows the string's current wording.
        val add = shell.app.getString(R.string.manage_my_evs_add_ev_button_text)
        compose.onNodeWithText(add).performClick()
        shell.until { shell.screen is CarBrandsFragment }
        // Back from the brand list must land on this list again before the scroll below.
        shell.activity.onBackPressedDispatcher.onBackPressed()
        shell.until { shell.screen is ManageMyEVsFragment }
        // B1 may lie below the visible rows, so the scrollable container is scrolled to it before
        // the click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("B1", substring = true))

        compose.onNodeWithText("B1", substring = true).performClick()
        shell.until { shell.screen is EvFragment }
        // car-2 opens although car-1 is selected, so the tapped row, not the selection, decides
        // which car My EV shows.
        assertTrue(shell.screen!!.requireArguments().getString("car_id") == "car-2")
    }
}
