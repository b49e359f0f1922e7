/*
 * Closes a dropdown by setting its shared expanded state to false through DropdownState.
 */
package electricity.compose

import androidx.compose.runtime.MutableState

internal class CollapseAction(
    private val expanded: MutableState<Boolean>
) {
    fun collapse() = DropdownState.setExpanded(expanded, false)
}
