package app.telnotra

import kotlinx.coroutines.flow.StateFlow

/**
 * Throws ClassCastException unless the current value is SelectNetworkLoadedScreenState, so check
 * the type first.
 */
fun StateFlow<SelectNetworkState>.asSelectNetworkLoaded() =
    value as SelectNetworkLoadedScreenState
