package app.charge

import app.home.viewmodel.HomeScreenViewModel

/** The select-EV drawer as home drawer state; item 0 is the current selection. */
data class SelectEVDrawer(val drawerState: SelectEVDrawerState) : HomeScreenViewModel.DrawerState

/** The top-up explainer drawer as home drawer state. */
data class ExplainerDrawerState(val info: ChargeTargetInfoDrawerData) : HomeScreenViewModel.DrawerState

/** The avoid-peak-charging info drawer as home drawer state. */
object AvoidPeakChargingDrawerState : HomeScreenViewModel.DrawerState
