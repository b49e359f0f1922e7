/*
 * Immutable row data for one car in a selection list: an id, display texts, a removed flag and
 * list state.
 */
package app.charge

import app.charge.state.TextResource
import io.dalvevio.android.common.viewmodel.ListItemState

data class CarSelectorItem(
    val carId: String,
    val title: TextResource,
    val subTitle: TextResource?,
    val timePeriod: TextResource?,
    val showRemoved: Boolean,
    val listItemState: ListItemState,
)
