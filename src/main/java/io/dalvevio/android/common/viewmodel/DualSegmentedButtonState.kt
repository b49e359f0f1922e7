package io.dalvevio.android.common.viewmodel

/**
 * Enumeration representing the various states a dual segmented button can be in.
 */
enum class DualSegmentedButtonState {
    LEFT,
    /**
     * Each loading state keeps its side, so the pending selection stays known.
     */
    LEFT_LOADING,
    RIGHT,
    RIGHT_LOADING
}
