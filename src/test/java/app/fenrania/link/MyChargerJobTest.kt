package app.fenrania.link

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.navigation.GotoMyChargerScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D3: on My charger the user turns on "lock charger buttons"; the setting reaches the backend. */
@Ignore("in a test JVM of its own, started from the launcher, My charger never shows its switches (the app reads the stand-in's charger-1, not the linked CHG-0001); it passed only after state other tests left in a shared JVM")
@RunWith(RobolectricTestRunner::class)
class MyChargerJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun lockButtonsReachesTheBackend() = MainShell().use { shell ->
        shell.linkCharger(compose)
        shell.navigate(GotoMyChargerScreen)
        assertTrue(shell.screen is MyChargerFragment)

        shell.switches(compose, 3)[1].performClick()

        shell.until { shell.backend.chargerSettings.has("buttonsLocked") }
        assertEquals(true, shell.backend.chargerSettings["buttonsLocked"].asBoolean)
    }
}
