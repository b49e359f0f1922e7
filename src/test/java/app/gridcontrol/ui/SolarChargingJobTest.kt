package app.gridcontrol.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.fenrania.link.switches
import app.navigation.GotoSolarChargingScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/** D5: the user turns solar charging on; the charger's solar mode reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class SolarChargingJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun solarChargingReachesTheBackend() = MainShell().use { shell ->
        shell.navigate(GotoSolarChargingScreen)
        assertTrue(shell.screen is SolarChargingFragment)

        shell.switches(compose, 1)[0].performClick()
        // the toggle's title and the explainer tile's title read on the navy tiles
        assertTrue(listOf("Solar settings toggle title", "Solar explainer tile title").all { drawn(compose.onNodeWithText(it, useUnmergedTree = true).performScrollTo()).readable() })

        shell.until { shell.backend.chargerSettings["solarMode"].asString == "PURE_SOLAR" }
    }
}
