/*
 * Four states: either side selected, each with a loading variant.
 */
package io.dalvevio.android.common.compose

enum class DualSegmentedButtonState {
    LEFT,
    LEFT_LOADING,
    RIGHT,
    RIGHT_LOADING,
}
