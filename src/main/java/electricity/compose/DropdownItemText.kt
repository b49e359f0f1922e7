/*
 * Renders one dropdown item's label as plain text with default styling.
 */
package electricity.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal class DropdownItemText(
    private val text: String
) {
    @Composable
    fun renderItemText() {
        Text(text = text)
    }
}
