/*
 * Error states for a link flow; NONE marks no error.
 */
package io.dalvevio.android.charge.device.viewmodel

enum class FenraNiaLinkErrorState {
    NONE,
    EXISTING_USER,
    LINK_FAILED_ENTER_CODE_MANUALLY,
    NEED_CAMERA_PERMISSION,
    CAMERA_DENIED_ENTER_CODE_MANUALLY
}
