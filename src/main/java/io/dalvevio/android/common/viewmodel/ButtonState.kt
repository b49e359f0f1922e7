/*
 * Three button states, where BUSY is distinct from both ENABLED and DISABLED.
 */
package io.dalvevio.android.common.viewmodel

enum class ButtonState {
    DISABLED,
    ENABLED,
    BUSY
}
