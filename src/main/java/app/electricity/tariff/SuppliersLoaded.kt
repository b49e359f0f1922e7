package app.electricity.tariff

import app.charge.state.TextResource

/**
 * Supplier list ready to show, with the search text and its placeholder.
 */
data class SuppliersLoaded(
    val supplierItems: List<SupplierItemState>,
    val searchText: String,
    val placeHolder: TextResource,
    val noSearchResultsText: TextResource?
) : SuppliersState()
