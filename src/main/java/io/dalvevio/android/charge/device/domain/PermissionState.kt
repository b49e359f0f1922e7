package io.dalvevio.android.charge.device.domain

// Enum representing the state of a permission
enum class PermissionState {
    /**
     * Kept apart from DENIED so an unchecked permission isn't reported as refused.
     */
    UNKNOWN,    // Permission state not known yet
    GRANTED,    // Permission is granted
    DENIED      // Permission is denied
}
