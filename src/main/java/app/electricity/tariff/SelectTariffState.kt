package app.electricity.tariff

import kotlinx.coroutines.flow.StateFlow

/**
 * Unchecked cast: any other state value throws ClassCastException.
 */
fun StateFlow<*>.asSelectTariffLoaded() = value as SelectTariffLoaded
