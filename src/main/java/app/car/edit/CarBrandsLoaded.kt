package app.car.edit

import app.charge.state.TextResource
import app.ui.singletons.RemoteIconAndTextItem as CarBrandItem

/**
 * Brand picker contents with the search text as entered; noSearchResultsText may be null.
 */
data class CarBrandsLoaded(
  val carBrandItems: List<CarBrandItem>,
  val searchText: String,
  val otherLabel: TextResource,
  val noResultsText: TextResource?,
) : SealedCarBrandBase()

/** Fetching the brands failed. */
object CarBrandsError : SealedCarBrandBase()

/** Before the first brands arrive. */
object CarBrandsLoading : SealedCarBrandBase()
