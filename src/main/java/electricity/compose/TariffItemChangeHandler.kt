/*
 * Wraps a time-slot callback so it can be passed as a method reference.
 */
package electricity.compose

import io.dalvevio.android.electricity.viewmodel.CustomTariffViewModel

internal class TariffItemChangeHandler(
    private val onChanged: (CustomTariffViewModel.TimeSlot) -> Unit
) {
    fun onItemChanged(item: CustomTariffViewModel.TimeSlot) = onChanged(item)
}
