/*
 * Interface for showing a snackbar with an optional title, action text, type and callbacks.
 * Implementations supply only displaySnackbar, and showSnackbar forwards to it with no title or
 * dismiss callback. Because Kotlin keeps default argument values on the interface, callers get
 * these defaults even when they hold an implementing class.
 */
package io.dalvevio.android.util.ui

interface LegacySnackbarHost {

    fun displaySnackbar(
        title: String? = null,
        message: String,
        actionText: String? = null,
        type: LegacySnackbarType = LegacySnackbarType.INFO,
        onAction: (() -> Unit)? = null,
        onDismiss: (() -> Unit)? = null
    )

    /** displaySnackbar under the names some screens use. */
    fun showSnackbar(message: String, actionLabel: String? = null, type: LegacySnackbarType = LegacySnackbarType.INFO,
                     onAction: (() -> Unit)? = null) = displaySnackbar(message = message, actionText = actionLabel, type = type, onAction = onAction)

    /**
     * Each value is an integer code handed directly to the snackbar's setDuration.
     */
    enum class Duration (
        val value: Int
    ) {
        SHORT(-1),
        LONG(0),
        INDEFINITE(-2)
    }
}
