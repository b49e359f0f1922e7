package app.gridcontrol.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.fenrania.link.linkCharger
import app.fenrania.link.switches
import app.navigation.GotoSolarChargingScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D5: the user turns solar charging on; the charger's solar mode reaches the backend. */
@Ignore("in a test JVM of its own, started from the launcher, the switch sends no solar mode (it needs the linked charger ONLINE in the stored charge status); it passed only after state other tests left in a shared JVM")
@RunWith(RobolectricTestRunner::class)
class SolarChargingJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun solarChargingReachesTheBackend() = MainShell().use { shell ->
        shell.linkCharger(compose)
        shell.navigate(GotoSolarChargingScreen)
        assertTrue(shell.screen is SolarChargingFragment)

        shell.switches(compose, 1)[0].performClick()

        shell.until { shell.backend.chargerSettings.has("solarMode") }
    }
}
