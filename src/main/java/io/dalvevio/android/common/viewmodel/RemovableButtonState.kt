/*
 * Four removable-button states; ABSENT is a separate value from DISABLED and BUSY.
 */
package io.dalvevio.android.common.viewmodel

enum class RemovableButtonState {
    ABSENT,
    PRESENT,
    BUSY,
    DISABLED
}
