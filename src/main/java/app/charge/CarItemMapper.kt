/*
 * Turns a Car into a CarSelectorItem for the car picker. Title, subtitle and year range depend on
 * whether the car has its own name. The list state comes from chargeAddress and the car's
 * position.
 */
package app.charge

import app.charge.state.TextResource
import app.seldanix.availableYearsText
import app.seldanix.modelFullName
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.common.viewmodel.ListItemState
import java.util.Locale

internal object CarItemMapper {

    fun toCarItem(
        car: Car,
        index: Int,
        chargeAddress: String?
    ): CarSelectorItem {
        // The brand name wins; otherwise the make gets its first character title-cased in the
        // default locale, so "tesla" becomes "Tesla".
        val label = car.model.brand?.name
            ?: car.model.make.replaceFirstChar { it.titlecase(Locale.getDefault()) }

        return CarSelectorItem(
            carId = car.id,
            title = when {
                car.name != null -> TextResource(R.string.dynamic_string, car.name!!)
                else -> TextResource(R.string.dynamic_string, "$label ${car.model.modelName}")
            },
            subTitle = when {
                // A named car shows its name as the title, so the label and full model name move
                // into the subtitle.
                car.name != null -> TextResource(R.string.dynamic_string, "$label ${car.model.modelFullName}")
                else -> car.model.modelDetailName?.let { TextResource(R.string.dynamic_string, it) }
            },
            timePeriod = when {
                // Named cars get no year range because their subtitle already carries the model.
                car.name != null -> null
                else -> car.model.availableYearsText
            },
            showRemoved = car.deleted,
            listItemState = when {
                // The car matching chargeAddress, or the first car when none is given, is selected
                chargeAddress == car.id || (chargeAddress == null && index == 0) -> ListItemState.SELECTED
                else -> ListItemState.UNSELECTED
            }
        )
    }
}
