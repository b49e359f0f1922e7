/*
 * Casts a StateFlow's current value to the loaded state and throws if it is anything else.
 */
package app.telnotra

import kotlinx.coroutines.flow.StateFlow

fun StateFlow<*>.loadedState(): ConnectChargerWifiPasswordLoadedState {
    return value as ConnectChargerWifiPasswordLoadedState
}
