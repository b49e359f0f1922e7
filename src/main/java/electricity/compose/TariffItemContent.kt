/*
 * Renders the time slot at a given index as a full-width TimeSlotRow. The row shows state's
 * currency unit and sends edits to onItemChanged.
 */
package electricity.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

internal class TariffItemContent(
    private val items: List<CustomTariffViewModel.TimeSlot>,
    private val state: CustomTariffViewModel.Loaded,
    private val onItemChanged: (CustomTariffViewModel.TimeSlot) -> Unit
) {
    @Composable
    fun renderItem(index: Int) {
        val item = items[index]
        TimeSlotRow(
            slot = item,
            currencyUnit = state.currencyUnit,
            onSlotChanged = remember(onItemChanged) {
                TariffItemChangeHandler(onItemChanged)::onItemChanged
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
