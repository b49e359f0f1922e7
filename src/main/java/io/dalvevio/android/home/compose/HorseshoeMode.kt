package io.dalvevio.android.home.compose

/**
 * Enumeration representing the various modes the horseshoe can be in.
 */
enum class HorseshoeMode {
    NORMAL,
    GREYED,
    /**
     * MAX and MAX_GREYED pair with NORMAL and GREYED as separate constants.
     */
    MAX,
    MAX_GREYED
}
