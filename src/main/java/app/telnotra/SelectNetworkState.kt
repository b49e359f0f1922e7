/*
 * Casts the current network-screen state to SelectNetworkLoadedScreenState; any other state
 * throws.
 */
package app.telnotra

import kotlinx.coroutines.flow.StateFlow
import app.telnotra.NetworkScreenState as SelectNetworkState

fun StateFlow<SelectNetworkState>.asSelectNetworkLoaded() =
    value as SelectNetworkLoadedScreenState
