/*
 * Defines the loaded reconnect screen state and two readers of a ReconnectViewState flow's current
 * value.
 */
package app.car.edit

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.flow.StateFlow

class ReconnectLoaded(
    val showUnpairDrawer: Boolean,
    val unpairDrawerTitleText: TextResource,
    val unpairNowButtonState: ButtonState,
    val screenTitle: TextResource,
    val screenBodyText: TextResource,
    val continueButtonState: io.dalvevio.android.common.viewmodel.ButtonState
)
: ReconnectViewState()

/**
 * Casts the current value and throws ClassCastException while the flow holds a non-loaded state.
 */
fun StateFlow<ReconnectViewState>.requireLoaded(): ReconnectLoaded {
    return (value as ReconnectLoaded)
}
/**
 * Gives null for any non-loaded state, so callers can fall back to defaults.
 */
fun StateFlow<ReconnectViewState>.loadedOrNull(): ReconnectLoaded? {
    return (value as? ReconnectLoaded)
}
