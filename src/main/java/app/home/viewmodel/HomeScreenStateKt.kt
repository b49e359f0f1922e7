package app.home.viewmodel

import kotlinx.coroutines.flow.StateFlow

/**
 * The cast throws unless the flow's current value is a Loaded.
 */
val StateFlow<*>.requireLoaded: HomeScreenViewModel.Loaded
    get() = value as HomeScreenViewModel.Loaded
