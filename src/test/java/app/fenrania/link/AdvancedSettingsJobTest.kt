package app.fenrania.link

import android.Manifest
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoChargerAdvancedSettingsScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/**
 * D4: in the charger's advanced settings the user allows installer mode (the backend gets it), then changes charger:
 * back in advanced settings the charger just linked is shown and unlinked.
 */
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun installerModeReachesTheBackend() = MainShell { charger.addProperty("id", "EPOD-4410") }.use { shell ->
        shadowOf(shell.app).grantPermissions(Manifest.permission.CAMERA)
        shell.navigate(GotoChargerAdvancedSettingsScreen)
        assertTrue(shell.screen is ChargerAdvancedSettingsFragment)

        // the installer-mode switch sits below the charger's details: the user scrolls to it
        shell.switches(compose, 1)[0].performScrollTo().performClick()

        shell.until { shell.backend.chargerSettings["allowInstallerMode"].asBoolean }
        // the backend sent no CT clamp reading: none is shown
        compose.onAllNodesWithText("Charger advanced settings ct clamp", ignoreCase = true).assertCountEquals(0)
        // the unlink description and Change charger read on the navy tiles
        assertTrue(listOf("Charger advanced settings unlink charger desc", "Charger advanced settings change charger").all { drawn(compose.onNodeWithText(it, useUnmergedTree = true).performScrollTo()).readable() })

        compose.onNodeWithText("Charger advanced settings change charger").performScrollTo().performClick()
        shell.until { shell.screen is FenraNiaLinkFragment }
        compose.onNodeWithText("Enter charger id").performTextInput("EPOD-5520")
        compose.onNodeWithText("Action confirm camel case").performClick()
        shell.until { shell.screen is SelectChargerSuccessFragment }
        compose.onNodeWithText("Done btn").performClick()

        shell.until { shell.screen is ChargerAdvancedSettingsFragment && compose.onAllNodesWithText("EPOD-5520").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Charger advanced settings unlink charger").performScrollTo().performClick()
        shell.until { compose.onAllNodesWithText("OK").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK").performClick()
        shell.until { "POST /v1/chargeDevices/EPOD-5520/unlink" in shell.backend.requests }
    }
}
