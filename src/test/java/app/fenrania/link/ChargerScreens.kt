package app.fenrania.link

import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoFenraNiaLinkScreen
import testing.MainShell

/** The user links a charger by its typed id (D1's screen), as a signed-in user does before the charger's own screens. */
internal fun MainShell.linkCharger(compose: ComposeTestRule, id: String = "CHG-0001") {
    navigate(GotoFenraNiaLinkScreen)
    compose.onNodeWithText("Enter charger id").performTextInput(id)
    compose.onNodeWithText("Action confirm camel case").performClick()
    until { screen is SelectChargerSuccessFragment }
}

/** The screen's switches, once at least [count] are shown. */
internal fun MainShell.switches(compose: ComposeTestRule, count: Int): SemanticsNodeInteractionCollection {
    until { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size >= count }
    return compose.onAllNodes(isToggleable())
}
