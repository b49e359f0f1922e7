package car.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoMyEVScreen
import io.dalvevio.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** C5: My EV shows the car the backend holds, and removing it (after the confirm drawer) deletes it there. */
@RunWith(RobolectricTestRunner::class)
class MyEvJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun myEvShowsTheCarAndRemoveDeletesIt() = MainShell().use { shell ->
        shell.backend.ownsCar("car-7", "BRAND_B", "model-b1")

        shell.navigate(GotoMyEVScreen("car-7"))

        assertTrue(shell.screen is EvFragment)
        shell.until { compose.onAllNodesWithText("B1", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(shell.app.getString(R.string.car_remove_ev), ignoreCase = true).performClick()
        shell.until { compose.onAllNodesWithText(shell.app.getString(R.string.action_remove), ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(shell.app.getString(R.string.action_remove), ignoreCase = true).performClick()

        shell.until { shell.backend.requests.contains("DELETE /v1/car/car-7") }
        shell.until { "car-7" !in shell.backend.cars }
    }
}
