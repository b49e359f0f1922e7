/*
 * Holds the charge target drawer's editable value state, the solar additions flag and an optional
 * solar URL, as a home screen drawer state.
 */
package app.charge

import app.charge.state.EditValueSectionState
import app.home.viewmodel.HomeScreenViewModel

data class ChargeTargetDrawerState(
    val state: EditValueSectionState,
    val solarAdditions: Boolean,
    val solarUrl: String?
) : HomeScreenViewModel.DrawerState
