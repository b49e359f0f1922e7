package app.fenrania.link

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.navigation.GotoChargerAdvancedSettingsScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D4: in the charger's advanced settings the user allows installer mode (the backend gets it), then changes charger. */
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun installerModeReachesTheBackend() = MainShell().use { shell ->
        shell.navigate(GotoChargerAdvancedSettingsScreen)
        assertTrue(shell.screen is ChargerAdvancedSettingsFragment)

        // the installer-mode switch sits below the charger's details: the user scrolls to it
        shell.switches(compose, 1)[0].performScrollTo().performClick()

        shell.until { shell.backend.chargerSettings["allowInstallerMode"].asBoolean }
        // the backend sent no CT clamp reading: none is shown
        compose.onAllNodesWithText("Charger advanced settings ct clamp", ignoreCase = true).assertCountEquals(0)

        compose.onNodeWithText("Charger advanced settings change charger").performScrollTo().performClick()
        shell.until { shell.screen is FenraNiaLinkFragment }
    }
}
