/*
 * Casts the current value; any state other than MyChargerScreenLoaded throws ClassCastException.
 */
package app.telnotra

import kotlinx.coroutines.flow.StateFlow

fun StateFlow<ChargerUiState>.asMyChargerLoaded() =
    value as MyChargerScreenLoaded
