/*
 * Routes a Utils event to one of two callbacks. Message text sends its value to onMessage.
 * Increase, decrease and confirm events become a matching UserSelection passed to onUserSelection.
 */
package app.home.compose

import app.charge.state.ConfirmEvent
import app.charge.state.DecreaseEvent
import app.charge.state.IncreaseEvent
import app.charge.state.MessageText
import app.charge.state.Utils
import io.dalvevio.android.home.ui.HomeFragment

internal class HomeEventDispatcher(
    private val onMessage: (Any?) -> Unit,
    private val onUserSelection: (HomeFragment.UserSelection) -> Unit
) {
    /**
     * Any other Utils subtype misses every branch and is dropped without calling either callback.
     */
    fun dispatchEvent(event: Utils) {
        if (event is MessageText) {
            this.onMessage(event.value)
        } else if (event is IncreaseEvent) {
            this.onUserSelection(HomeFragment.UserSelection.INCREASE_TARGET)
        } else if (event is DecreaseEvent) {
            this.onUserSelection(HomeFragment.UserSelection.DECREASE_TARGET)
        } else if (event is ConfirmEvent) {
            this.onUserSelection(HomeFragment.UserSelection.CONFIRM_CHANGE_TARGET)
        }
    }
}
