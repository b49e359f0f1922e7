/*
 * Reads a state flow's current value as the home screen's Loaded state.
 */
package app.home.viewmodel

import kotlinx.coroutines.flow.StateFlow

/**
 * The cast is not checked against the flow's type. If the value is Loading or anything else, it
 * throws ClassCastException, so call it only once the screen has loaded.
 */
fun StateFlow<*>.requireLoaded(): HomeScreenViewModel.Loaded =
    value as HomeScreenViewModel.Loaded
