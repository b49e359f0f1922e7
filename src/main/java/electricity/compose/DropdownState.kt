package electricity.compose

import androidx.compose.runtime.MutableState

/** Reads and writes the remembered state of a dropdown: whether it is open and its selected text. */
internal object DropdownState {
    fun isExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value

    fun setExpanded(expanded: MutableState<Boolean>, value: Boolean) {
        expanded.value = value
    }

    fun setSelected(selectedText: MutableState<String>, value: String) {
        selectedText.value = value
    }
}
