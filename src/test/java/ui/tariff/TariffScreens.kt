package ui.tariff

import android.content.Context
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction

import androidx.test.core.app.ApplicationProvider
import app.navigation.GotoSelectTariffScreen
import testing.MainShell

/** The app's text for a string resource. */
fun text(id: Int): String = ApplicationProvider.getApplicationContext<Context>().getString(id)

/** Waits (running the shell's looper) until a node shows [text]. */
fun ComposeTestRule.awaitText(shell: MainShell, text: String, substring: Boolean = false) =
    shell.until { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** The user links Supplier One's "Night saver" tariff on its tariff list, as T2 does; the success page follows. */
fun MainShell.linkNightSaver(compose: ComposeTestRule) {
    navigate(GotoSelectTariffScreen("Supplier One", "supplier-1", false))
    compose.awaitText(this, "Night saver")
    compose.onNodeWithText("Night saver").click()
    until { screen is TariffSuccessFragment }
}

/** A tap as the node's click action receives it. */
fun androidx.compose.ui.test.SemanticsNodeInteraction.click() =
    performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)

