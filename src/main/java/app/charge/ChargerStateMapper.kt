/*
 * Maps a LabelledValue to a ChargerState, so any value that is neither connected nor connecting
 * reads as offline.
 */
package app.charge

import io.dalvevio.android.home.domain.ChargerState

fun LabelledValue.toChargerState(): ChargerState {
    return when (this) {
        is ConnectedState -> ChargerState.ONLINE
        is ConnectingState -> ChargerState.CONNECTING
        else -> ChargerState.OFFLINE
    }
}
