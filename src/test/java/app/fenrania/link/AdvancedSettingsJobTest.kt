package app.fenrania.link

import org.junit.Ignore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.navigation.GotoChargerAdvancedSettingsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D4: in the charger's advanced settings the user allows installer mode; the backend gets it. */
@Ignore("times out in the whole suite (after earlier tests in the same JVM); state they leave behind is still to find")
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
