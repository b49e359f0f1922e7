/*
 * Element states where ABSENT is a separate value from ENABLED and DISABLED.
 */
package io.dalvevio.android.common.viewmodel

enum class UIElementState {
    ABSENT, ENABLED, DISABLED
}
