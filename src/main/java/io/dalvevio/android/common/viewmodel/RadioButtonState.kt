/*
 * Radio button states, with ABSENT as a third value beside selected and unselected.
 */
package io.dalvevio.android.common.viewmodel

enum class RadioButtonState {
    SELECTED,  UNSELECTED, ABSENT
}
