/*
 * Reads a screen-state flow's current value as MyTariffScreenLoaded, throwing ClassCastException
 * when the value is any other state.
 */
package app.electricity.tariff

import kotlinx.coroutines.flow.StateFlow

fun StateFlow<MyTariffScreenState>.getLoadedState() =
    value as MyTariffScreenLoaded
