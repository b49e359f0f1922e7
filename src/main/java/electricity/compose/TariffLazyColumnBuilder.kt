/*
 * Adds one lazy-list entry for each time slot in state's multi-rate list, and each entry is drawn
 * by TariffItemContent at its index.
 */
package electricity.compose

import androidx.compose.foundation.lazy.LazyListScope
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

internal class TariffLazyColumnBuilder(
    private val state: CustomTariffViewModel.Loaded,
    private val onItemChanged: (CustomTariffViewModel.TimeSlot) -> Unit
) {
    fun populateLazyColumn(scope: LazyListScope) {
        val items = state.multiTariffState.timeSlots
        scope.items(
            count = items.size,
            key = null,
            contentType = IndexedItemMapper(NullItemKey::invoke, items)::invoke,
            itemContent = { index ->
                TariffItemContent(items, state, onItemChanged).renderItem(index)
            }
        )
    }
}
