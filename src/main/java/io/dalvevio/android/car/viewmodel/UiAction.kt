package io.dalvevio.android.car.viewmodel

/**
 * Actions that the UI layer should carry out.
 */
enum class UiAction {
    /** Open the "Can't see your EV?" drawer. */
    OpenCantSeeYourEvDrawer,

    /** Show a loading indicator. */
    ShowLoadingIndicator,

    /** No action is required. */
    None,
}
