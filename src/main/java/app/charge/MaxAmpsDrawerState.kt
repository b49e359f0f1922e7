/*
 * Wraps the editable max-amps section state as a home-screen drawer state.
 */
package app.charge

import app.charge.state.EditValueSectionState
import app.home.viewmodel.HomeScreenViewModel

data class MaxAmpsDrawerState(
  val state: EditValueSectionState,
) : HomeScreenViewModel.DrawerState
