package app.electricity.tariff

import app.charge.state.MessageResource
import app.charge.state.TextResource

/**
 * Sealed, so every subclass must be in this package and module.
 */
sealed class ContentViewHost

/** A supplier's tariffs that match the search, with the list header and any message to show. */
data class SelectTariffLoaded(
    val tariffs: List<Tariff>?,
    val supplierName: String,
    val listHeaderText: TextResource,
    val notify: MessageResource?,
    val noSearchResultsText: TextResource?,
    val searchString: String,
) : ContentViewHost()

/** Loading the tariffs or linking the chosen one. */
object LinkSuccessState : ContentViewHost()

/** The supplier's tariffs could not be fetched. */
object TariffsErrorState : ContentViewHost()
