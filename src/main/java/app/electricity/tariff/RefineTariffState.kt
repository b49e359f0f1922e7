package app.electricity.tariff

import app.charge.state.MessageResource
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.electricity.model.FilterItem
import kotlinx.coroutines.flow.StateFlow

/** The outcome of one filtered-tariffs request on the refine-tariff screen. */
sealed class RefineTariffEvent

/** The filters narrowed the group down to one tariff, which is linked next. */
data class TariffSelected(val tariff: ElectricityTariffDB) : RefineTariffEvent()

/** The request failed, or it returned neither a tariff nor a further filter. */
data class RefineTariffError(val exception: Exception) : RefineTariffEvent()

/** No filter value is being loaded. */
sealed class LoadState : RefineTariffEvent2() {
    object Idle : LoadState()
}

/** One page of the refine-tariff screen: a filter, its values and the value chosen on it. */
data class FilterGroup(
    val property: String,
    val title: String,
    val subtitle: String,
    val items: List<FilterItem>,
    val selectedValue: String? = null,
)

/** A filter page as the screen shows it. */
data class FilterGroupView(
    val title: String,
    val description: String,
    val options: List<TariffOptionState>,
)

sealed class RefineTariffState

/** Before the first filter page arrives. */
object RefineTariffIdle : RefineTariffState()

/** The filter pages so far, the one shown and any message over them. */
data class RefineTariffLoaded(
    val firstPageLoaded: Boolean,
    val pageIndex: Int,
    val pages: List<FilterGroupView>,
    val notify: MessageResource,
) : RefineTariffState()

fun StateFlow<*>.asRefineTariffLoaded() = value as RefineTariffLoaded
