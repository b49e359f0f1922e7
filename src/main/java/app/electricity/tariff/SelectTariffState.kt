package app.electricity.tariff

import kotlinx.coroutines.flow.StateFlow

/**
 * The loaded tariff list, or null while another state (loading, linking, error) holds.
 */
fun StateFlow<*>.asSelectTariffLoaded() = value as? SelectTariffLoaded
