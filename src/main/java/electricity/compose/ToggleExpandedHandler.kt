/*
 * Flips the shared expanded flag and ignores the Boolean it receives.
 */
package electricity.compose

import androidx.compose.runtime.MutableState

internal class ToggleExpandedHandler(
    private val expanded: MutableState<Boolean>
) {
    fun onToggle(value: Boolean) = DropdownState.setExpanded(expanded, !DropdownState.isExpanded(expanded))
}
