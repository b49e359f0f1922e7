package io.dalvevio.android.util.ui

/**
 * Defines the supported snackbar types.
 */
enum class LegacySnackbarType {
    /**
     * INFO is the host default and uses the plain layout.
     */
    SUCCESS, ERROR, INFO
}
