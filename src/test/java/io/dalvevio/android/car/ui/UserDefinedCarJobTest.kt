/*
 * Drives the custom-car flow end to end on Robolectric. It opens the hand-entry form, fills it,
 * confirms, and checks that the backend got an add request and holds one car. It then reopens that
 * car from its My EV page, renames the model and checks that the backend stored the new name. Each
 * step uses shell.until on the screen or backend state the previous action should produce, so the
 * assertions that follow see settled state.
 */
package io.dalvevio.android.car.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onAllNodesWithText
import app.navigation.GotoCustomCarScreen
import app.navigation.GotoMyEVScreen
import car.ui.CarConfigSuccessFragment
import io.dalvevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** C4: a car that is not listed is typed in by hand and added to the account as a custom car, then edited. */
@RunWith(RobolectricTestRunner::class)
class UserDefinedCarJobTest {

    /**
     * The empty rule launches nothing: the screens come from MainShell, and the rule only supplies
     * node lookups and actions.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aTypedInCarIsAddedAsCustomCar() = MainShell().use { shell ->
        shell.navigate(GotoCustomCarScreen(isSwitchingVehicle = false))

        assertTrue(shell.screen is UserDefinedCarFragment)
        // At least four fields are required because indexes 0, 1, 2 and the last are filled
        // separately; with exactly three, fields[2] would get both 75 and 250.
        shell.until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 4 }
        val fields = compose.onAllNodes(hasSetTextAction())
        val count = fields.fetchSemanticsNodes().size
        fields[0].performTextInput("Acme")
        fields[1].performTextInput("Roadster")
        fields[2].performTextInput("75")
        // The last field is picked by position, so any fields between index 2 and it stay empty.
        fields[count - 1].performTextInput("250")
        compose.onNodeWithText(shell.app.getString(R.string.action_confirm_camel_case), ignoreCase = true).performClick()

        shell.until { shell.screen is CarConfigSuccessFragment }
        assertTrue(shell.backend.requests.any { it.startsWith("POST /v1/car/add/custom") })
        assertEquals(1, shell.backend.cars.size)

        // edited from its My EV page: the update reaches the backend and the form closes
        shell.navigate(GotoMyEVScreen("car-1"))
        val edit = shell.app.getString(R.string.my_ev_screen_view_edit_tech_spec_cta)
        shell.until { compose.onAllNodesWithText(edit).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(edit).performScrollTo().performClick()
        // The form counts as loaded only once the stored model name shows in it, so the
        // replacement below finds a prefilled node.
        shell.until { shell.screen is UserDefinedCarFragment && compose.onAllNodesWithText("Roadster").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Roadster").performTextReplacement("Runabout")
        compose.onNodeWithText(shell.app.getString(R.string.action_confirm_camel_case), ignoreCase = true).performClick()
        shell.until { shell.screen !is UserDefinedCarFragment }
        // The !! fails the test if the backend holds no car under "car-1", the id the edit page
        // was opened with.
        assertEquals("Runabout", shell.backend.cars["car-1"]!!["model"].asJsonObject["modelName"].asString)
    }
}
