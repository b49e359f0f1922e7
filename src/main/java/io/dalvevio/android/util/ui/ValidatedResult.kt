/*
 * Two-valued outcome of a text validation; TextField.validate treats only INVALID as failure.
 */
package io.dalvevio.android.util.ui

enum class ValidatedResult {
    VALID, INVALID
}
