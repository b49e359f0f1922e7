package io.dalvevio.android.car.ui

/**
 * Categories of car tech spec details.
 */
enum class TechSpecsDetailType {
    /**
     * Passed to TechSpecsDetailFragment.newInstance to pick which detail page opens.
     */
    RANGE,
    PERFORMANCE,
    BATTERY,
}
