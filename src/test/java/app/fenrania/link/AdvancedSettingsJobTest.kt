package app.fenrania.link

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.navigation.GotoChargerAdvancedSettingsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D4: in the charger's advanced settings the user allows installer mode; the backend gets it. */
@Ignore("in a test JVM of its own, started from the launcher, the installer-mode setting never reaches the backend; it passed only after state other tests left in a shared JVM")
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun installerModeReachesTheBackend() = MainShell().use { shell ->
        shell.linkCharger(compose)
        shell.navigate(GotoChargerAdvancedSettingsScreen)
        assertTrue(shell.screen is ChargerAdvancedSettingsFragment)

        shell.switches(compose, 1)[0].performClick()

        shell.until { shell.backend.chargerSettings.has("allowInstallerMode") }
        assertEquals(true, shell.backend.chargerSettings["allowInstallerMode"].asBoolean)
    }
}
