/*
 * Wraps a departure time drawer state so it serves as a home screen DrawerState.
 */
package app.charge

import app.home.compose.DepartureTimeDrawerState
import app.home.viewmodel.HomeScreenViewModel

data class HomeDepartureTimeDrawerState(
    val drawerState: DepartureTimeDrawerState,
) : HomeScreenViewModel.DrawerState
