package app.gridcontrol.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.fenrania.link.switches
import app.navigation.GotoSolarChargingScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D5: the user turns solar charging on; the charger's solar mode reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class SolarChargingJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun solarChargingReachesTheBackend() = MainShell().use { shell ->
        shell.navigate(GotoSolarChargingScreen)
        assertTrue(shell.screen is SolarChargingFragment)

        shell.switches(compose, 1)[0].performClick()

        shell.until { shell.backend.chargerSettings["solarMode"].asString == "PURE_SOLAR" }
    }
}
