package app.fenrania.link

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoFenraNiaLinkScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** D1: the user types the charger's id on the link screen; the backend links it and the success screen follows. */
@RunWith(RobolectricTestRunner::class)
class LinkChargerJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun typedChargerIdIsLinked() = MainShell().use { shell ->
        shell.backend.chargerLinked = false
        shell.navigate(GotoFenraNiaLinkScreen)
        assertTrue(shell.screen is FenraNiaLinkFragment)

        compose.onNodeWithText("Enter charger id").performTextInput("CHG-0001")
        compose.onNodeWithText("Action confirm camel case").performClick()

        shell.until { shell.screen is SelectChargerSuccessFragment }
        assertTrue(shell.backend.chargerLinked)
    }
}
