/*
 * Four list item states; NEWLY_SELECTED is kept apart from plain SELECTED.
 */
package io.dalvevio.android.common.viewmodel

enum class ListItemState {
    UNSELECTED,SELECTED,LOADING,NEWLY_SELECTED
}
