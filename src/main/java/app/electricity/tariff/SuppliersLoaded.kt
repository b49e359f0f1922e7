/*
 * Holds a loaded supplier list of RemoteIconAndTextItem entries with the current search text, a
 * placeholder and optional no-results text.
 */
package app.electricity.tariff

import app.charge.state.TextResource
import app.ui.singletons.RemoteIconAndTextItem as SupplierItemState

data class SuppliersLoaded(
    val supplierItems: List<SupplierItemState>,
    val searchText: String,
    val placeHolder: TextResource,
    val noSearchResultsText: TextResource?
) : SuppliersState()
