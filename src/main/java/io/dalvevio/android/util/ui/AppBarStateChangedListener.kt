/*
 * Abstract class that only declares a nested enum of three states: expanded, collapsed and idle.
 */
package io.dalvevio.android.util.ui

abstract class AppBarStateChangedListener {

    enum class State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
}
