package app.car.edit

import app.charge.state.TextResource
import app.ui.singletons.RemoteIconAndTextItem as CarBrandItem

/**
 * Brand picker contents with the search text as entered; noSearchResultsText may be null.
 */
data class CarBrandsLoaded(
  val carBrandItems: List<CarBrandItem>,
  val searchText: String,
  val placeHolder: TextResource,
  val noSearchResultsText: TextResource?,
) : SealedCarBrandBase()
