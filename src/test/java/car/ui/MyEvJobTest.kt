package car.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.car.edit.MyEVBaseScreen
import app.car.edit.MyEvViewModel
import app.charge.state.AppTheme
import app.navigation.GotoMyEVScreen
import app.navigation.GotoReconnectScreen
import app.navigation.MultipleCarsCapability
import io.dalvevio.android.R
import io.dalvevio.android.navigate.ConfigureEVJourney
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.backdrop
import testing.drawn
import testing.readable

/** C5: reconnect unpairs the car it is opened for; My EV shows the car the backend holds, and removing it
 * (after the confirm drawer) deletes it there and from the app's list (C6). */
@RunWith(RobolectricTestRunner::class)
class MyEvJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myEvShowsTheCarAndRemoveDeletesIt() = MainShell().use { shell ->
        shell.backend.ownsCar("car-1", "BRAND_A", "model-a2")
        shell.backend.ownsCar("car-7", "BRAND_B", "model-b1")

        shell.navigate(GotoMyEVScreen("car-7"))

        assertTrue(shell.screen is EvFragment)
        shell.until { compose.onAllNodesWithText("B1", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // the model name and the buttons read on the navy screen
        assertTrue(listOf("B1", shell.app.getString(R.string.car_remove_ev)).all { drawn(compose.onAllNodesWithText(it, substring = true, ignoreCase = true, useUnmergedTree = true).onFirst()).readable() })
        // the loaded page carries no error (the passes before the load raised none)
        val ev = shell.screen as EvFragment
        assertEquals(AppTheme, ViewModelProvider(ev, ev.viewModelFactory)[MyEvViewModel::class.java].currentPageState.value.let { it as MyEVBaseScreen }.notify)

        // reconnect opened for car-7 unpairs car-7, not the account's first car
        shell.until { shell.backend.brandsStored(shell.app) }
        shell.navigate(GotoReconnectScreen(ConfigureEVJourney.RECONNECT, "car-7"))
        shell.until { compose.onAllNodesWithText(shell.app.getString(R.string.reconnect_screen_unpair_ev_button_text)).fetchSemanticsNodes().isNotEmpty() }
        // reconnect is drawn on the brand's navy, as the other car screens
        assertTrue(drawn(compose.onNodeWithText(shell.app.getString(R.string.reconnect_screen_unpair_ev_button_text))).backdrop() < 0.2f)
        compose.onNodeWithText(shell.app.getString(R.string.reconnect_screen_unpair_ev_button_text)).performClick()
        shell.until { compose.onAllNodesWithText(shell.app.getString(R.string.unpair_now)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(shell.app.getString(R.string.unpair_now)).performClick()
        shell.until { shell.backend.requests.contains("PUT /v1/car/car-7/api/unlink") }

        shell.navigate(GotoMyEVScreen("car-7"))
        shell.until { compose.onAllNodesWithText(shell.app.getString(R.string.car_remove_ev), ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(shell.app.getString(R.string.car_remove_ev), ignoreCase = true).performClick()
        shell.until { compose.onAllNodesWithText(shell.app.getString(R.string.action_remove), ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(shell.app.getString(R.string.action_remove), ignoreCase = true).performClick()

        shell.until { shell.backend.requests.contains("DELETE /v1/car/car-7") }
        shell.until { "car-7" !in shell.backend.cars }
        // the app leaves My EV once the removal is done; its cars follow: Manage my EVs lists car-1 only
        shell.until { shell.screen !is EvFragment }
        shell.navigate(MultipleCarsCapability)
        shell.until { compose.onAllNodesWithText("A2", substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("B1", substring = true).fetchSemanticsNodes().isEmpty())
    }
}
