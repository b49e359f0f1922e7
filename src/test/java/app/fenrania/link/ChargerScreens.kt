/*
 * Waits, through the shell's until, for at least count toggleable nodes, then returns all
 * toggleable nodes, which may be more than count.
 */
package app.fenrania.link

import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.ComposeTestRule
import testing.MainShell

/** The screen's switches, once at least [count] are shown. */
internal fun MainShell.switches(compose: ComposeTestRule, count: Int): SemanticsNodeInteractionCollection {
    until { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size >= count }
    return compose.onAllNodes(isToggleable())
}
