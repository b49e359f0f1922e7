/*
 * Draws the standard exposed-dropdown trailing arrow. Whether it looks open or closed is read from
 * the shared expanded state on each recomposition.
 */
package electricity.compose

import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ExpandedIconContent(
    private val expanded: MutableState<Boolean>
) {
    @OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
    @Composable
    fun renderIcon() {
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = DropdownState.isExpanded(expanded))
    }
}
