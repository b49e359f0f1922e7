/*
 * Turns a list index into mapper's result for the time slot at that index. An out-of-range index
 * throws.
 */
package electricity.compose

import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

internal class IndexedItemMapper(
    private val mapper: (CustomTariffViewModel.TimeSlot) -> Any?,
    private val items: List<CustomTariffViewModel.TimeSlot>
) {
    operator fun invoke(index: Int) = mapper(items[index])
}
