/*
 * Builds one menu row for each string in items, in list order. Clicking a row runs a new
 * SelectTariffAction, which updates the shown text, reports the choice and closes the menu.
 */
package electricity.compose

import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class DropdownMenuBuilder(
    private val items: List<String>,
    private val onSelected: (String) -> Unit,
    private val selectedText: MutableState<String>,
    private val expanded: MutableState<Boolean>
) {
    @Composable
    fun renderMenuItems() {
        // Duplicate strings give duplicate rows, and each of them selects the same value.
        for (item in items) {
            DropdownMenuItem(
                onClick = SelectTariffAction(
                    item,
                    onSelected,
                    selectedText,
                    expanded
                )::select
            ) {
                DropdownItemText(item).renderItemText()
            }
        }
    }
}
