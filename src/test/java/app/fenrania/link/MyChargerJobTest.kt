package app.fenrania.link

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoMyChargerScreen
import io.dalvevio.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/** D3: on My charger (the user's own, linked charger) the user turns on "approve each plug-in", then "lock charger buttons"; both settings reach the backend. */
@RunWith(RobolectricTestRunner::class)
class MyChargerJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun lockButtonsReachesTheBackend() = MainShell().use { shell ->
        shell.navigate(GotoMyChargerScreen)
        assertTrue(shell.screen is MyChargerFragment)
        // switches is given the expected count of 3 before the settings' descriptions are checked
        // for legibility.
        shell.switches(compose, 3)
        assertTrue("the settings' descriptions read", drawn(compose.onNodeWithText(shell.app.getString(R.string.approve_each_plug_in_desc), useUnmergedTree = true)).readable())

        shell.switches(compose, 3)[0].performClick()
        // Waiting for the first setting to land before the second click keeps the two updates in
        // order.
        shell.until { shell.backend.chargerSettings["pluginsRequireApproval"].asBoolean }
        shell.switches(compose, 3)[1].performClick()

        // buttonsLocked comes from the second switch, index 1.
        shell.until { shell.backend.chargerSettings["buttonsLocked"].asBoolean }
        assertTrue("the other setting stays", shell.backend.chargerSettings["pluginsRequireApproval"].asBoolean)
    }
}
