/*
 * Applies one dropdown choice: stores value as the shown text, passes it to onSelected, then
 * closes the menu, in that order.
 */
package electricity.compose

import androidx.compose.runtime.MutableState

internal class SelectTariffAction(
    private val value: String,
    private val onSelected: (String) -> Unit,
    private val selectedText: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    fun select() {
        DropdownState.setSelected(selectedText, value)
        onSelected(value)
        DropdownState.setExpanded(expanded, false)
    }
}
