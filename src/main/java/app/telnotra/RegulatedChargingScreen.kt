/*
 * Reads a state flow's current value and casts it to RegulatedChargingScreenLoaded.
 */
package app.telnotra

import app.charge.state.ViewState
import kotlinx.coroutines.flow.StateFlow

fun StateFlow<*>.asLoaded(): RegulatedChargingScreenLoaded {
    return value as RegulatedChargingScreenLoaded
}
