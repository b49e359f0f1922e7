/*
 * Routes charge-state events to two callbacks: message events pass their text to onMessage, while
 * increase, decrease and confirm events each become one fixed max-amps UserSelection.
 */
package app.home.compose

import app.charge.state.DecreaseEvent
import app.charge.state.ConfirmEvent
import app.charge.state.IncreaseEvent
import app.charge.state.MessageText
import app.charge.state.Utils
import io.dalvevio.android.home.ui.HomeFragment

/** Maps [Utils] events to message and [HomeFragment.UserSelection] callbacks. */
internal class HomeEventHandler(
    private val onMessage: (String) -> Unit,
    private val onUserSelection: (HomeFragment.UserSelection) -> Unit,
) : (Utils) -> Unit {
    override fun invoke(event: Utils) {
        // Each matched event leads to exactly one callback call, never to both.
        when (event) {
            is MessageText -> onMessage(event.value)

            is IncreaseEvent -> onUserSelection(HomeFragment.UserSelection.INCREASE_MAX_AMPS)

            is DecreaseEvent -> onUserSelection(HomeFragment.UserSelection.DECREASE_MAX_AMPS)

            is ConfirmEvent -> onUserSelection(HomeFragment.UserSelection.CONFIRM_MAX_AMPS)
        }
    }
}
