/*
 * Renders the home screen as a modal bottom sheet over a scaffold, with both driven by the
 * LoadState passed in. HomeScreen reads the Loaded state's bottomDrawerState to pick one drawer.
 * The chosen drawer opens the sheet when it enters composition, and cancel actions hide the sheet
 * through a shared coroutine scope. User actions leave through callbacks, mostly onUserSelection,
 * and are not applied to state here. The notify field drives the snackbar, the offline dialog and
 * the offline banner. HomeScreenContent wraps the body in pull-to-refresh with its own refreshing
 * flag.
 */
package app.home.compose

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.charge.ChargeDrawerState
import app.charge.ChargeTargetDrawerState
import app.charge.ExplainerDrawerState
import app.charge.HomeDepartureTimeDrawerState
import app.charge.MaxAmpsDrawerState
import app.charge.SelectEVDrawer
import app.charge.AvoidPeakChargingDrawerState
import app.charge.compose.BottomSheetOpenClose
import app.charge.compose.ChargerOfflineBanner
import app.charge.state.ConfirmEvent
import app.charge.state.DecreaseEvent
import app.charge.state.IncreaseEvent
import app.charge.state.MessageText
import app.ui.singletons.ChargerOfflineDialog
import app.ui.singletons.EditValueDrawer
import app.ui.singletons.handleSnackbarOpenClose as HomeScreenSnackbarHost
import app.charge.state.ErrorMessage as ChargerOfflineError
import app.home.viewmodel.HomeScreenViewModel
import io.dalvevio.android.R
import io.dalvevio.android.home.ui.HomeFragment.UserSelection
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.CONFIRM_SWITCH_TO_MAX_CHARGE
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.DISMISS_ALERT
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.CONFIRM_CHANGE_TARGET
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.CONFIRM_MAX_AMPS
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.DECREASE_MAX_AMPS
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.DECREASE_TARGET
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.INCREASE_MAX_AMPS
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.INCREASE_TARGET
import io.dalvevio.android.home.ui.HomeFragment.UserSelection.PAIR_CAR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * For any state other than Loaded, the sheet has no drawer and the scaffold shows
 * homeScreenLambda1, so drawers, snackbars and the offline dialog all need a Loaded state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScreen(
    homeScreenState: HomeScreenViewModel.LoadState,
    onUserSelection: (UserSelection) -> Unit,
    onNewDepartureTime: (minuteOfDay: Int, date: Int) -> Unit,
    onConfirmNewDepartureTime: (minuteOfDay: Int, date: Int) -> Unit,
    onNewChargeTarget: (chargeTarget: String) -> Unit,
    onEVSelected: (carId: String) -> Unit,
    onLearnMoreSolarClicked: (url: String) -> Unit,
    onNewMaxAmps: (String) -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBottomSheetClosed: () -> Unit,
    onSetChargeTargetsChanged: (Boolean) -> Unit,
    refreshHomeScreen: (pullToRefresh: Boolean, scope: CoroutineScope) -> Unit
) {
    // Remembered so queued snackbars survive recomposition. HomeScreenSnackbarHost posts to this
    // instance and the Scaffold's SnackbarHost displays from it, so both must share it.
    val snackbarHostState = remember { SnackbarHostState() }
    // Tied to this composition and cancelled when HomeScreen leaves it. Every sheet hide below is
    // launched here because hide() suspends.
    val coroutineScope: CoroutineScope = rememberCoroutineScope()

    if (homeScreenState is HomeScreenViewModel.Loaded) {
        homeScreenState.notify.let {
            // The dialog appears only for an offline error with a null errorRes. An offline error
            // that carries an errorRes gets no dialog here, though the banner below still shows it
            // while a drawer is open.
            if (it is ChargerOfflineError && it.errorRes == null) {
                ChargerOfflineDialog(onDialogDismissed = { onUserSelection(DISMISS_ALERT) })
            }
        }
    }

    // The sheet starts hidden, so nothing shows until a drawer branch calls show(). With
    // skipHalfExpanded set, show() moves straight to fully expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )

    if (homeScreenState is HomeScreenViewModel.Loaded) {
        HomeScreenSnackbarHost(
            message = homeScreenState.notify,
            snackbarHostState = snackbarHostState,
            scope = coroutineScope,
            onSnackbarDismissed = onSnackbarDismissed
        )
    }

    // Composed for every load state and given the same sheetState the layout uses, together with
    // the close callback.
    BottomSheetOpenClose(
        sheetState = sheetState,
        onBottomSheetClosed = onBottomSheetClosed
    )

    // The branches are checked in order and the first drawer type that matches wins. If
    // bottomDrawerState matches none of them, for example Hidden, the sheet content holds only the
    // offline banner.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is HomeDepartureTimeDrawerState
            ) {
                // Keyed on Unit, so show() runs once each time this branch enters composition. A
                // new state of the same drawer type keeps the same call site and does not rerun
                // it. Switching to another branch does run that branch's own show().
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                DepartureTimeDrawer(
                    state = homeScreenState.bottomDrawerState.drawerState,
                    onNewDepartureTime = onNewDepartureTime,
                    onConfirmNewDepartureTime = onConfirmNewDepartureTime,
                    onCancelEditDepartureTime = { coroutineScope.launch { sheetState.hide() } }
                )
            } else if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is ChargeTargetDrawerState
            ) {
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                // The charge target drawer is the only one given a content slot, which renders
                // through HomeContentRenderer using the current state.
                EditValueDrawer(
                    editValueState = homeScreenState.bottomDrawerState.state,
                    onEditValueSectionEvent = {
                        when (it) {
                            // Stepper and confirm events become UserSelection values. Typed text
                            // goes to onNewChargeTarget as the raw string, with no parsing here.
                            IncreaseEvent -> onUserSelection(INCREASE_TARGET)
                            DecreaseEvent -> onUserSelection(DECREASE_TARGET)
                            ConfirmEvent -> onUserSelection(CONFIRM_CHANGE_TARGET)
                            is MessageText -> onNewChargeTarget(it.value)
                        }
                    },
                    onNewValueScrollFinish = { coroutineScope.launch { sheetState.hide() } },
                    content = { HomeContentRenderer(homeScreenState, onLearnMoreSolarClicked).renderContent(it) }
                )
            } else if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is MaxAmpsDrawerState
            ) {
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                // Same event mapping as the charge target drawer, but with the max amps selections
                // and no content slot.
                EditValueDrawer(
                    editValueState = homeScreenState.bottomDrawerState.state,
                    onEditValueSectionEvent = {
                        when (it) {
                            IncreaseEvent -> onUserSelection(INCREASE_MAX_AMPS)
                            DecreaseEvent -> onUserSelection(DECREASE_MAX_AMPS)
                            // Confirming only reports the selection. The sheet stays open until
                            // the state changes or a scroll finish hides it.
                            ConfirmEvent -> onUserSelection(CONFIRM_MAX_AMPS)
                            is MessageText -> onNewMaxAmps(it.value)
                        }
                    },
                    onNewValueScrollFinish = { coroutineScope.launch { sheetState.hide() } }
                )
            } else if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is ChargeDrawerState
            ) {
                // Captured after the smart cast so the drawer gets the typed ChargeDrawerState.
                val model = homeScreenState.bottomDrawerState
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                // Confirming switches to max charge but does not hide the sheet here; only cancel
                // hides it locally.
                MaxChargeConfirmationDrawer(
                    state = model,
                    onConfirmSwitchToMaxCharge = { onUserSelection(CONFIRM_SWITCH_TO_MAX_CHARGE) },
                    onCancelBottomDrawer = { coroutineScope.launch { sheetState.hide() } })
            } else if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is AvoidPeakChargingDrawerState
            ) {
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                // This drawer sends nothing back to the caller; dismissing it only hides the
                // sheet.
                AvoidPeakChargingDrawer(
                    onDismissPeakChargingDrawer = { coroutineScope.launch { sheetState.hide() } })
            } else if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is SelectEVDrawer
            ) {
                val model = homeScreenState.bottomDrawerState
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                // Both title and footer come from fixed string resources. The footer click reports
                // MANAGE_EVS, and a tapped car's id goes straight to onEVSelected.
                SelectEVDrawer(
                    state = model.drawerState,
                    titleResId = R.string.home_screen_select_ev_drawer_title,
                    footerResId = R.string.manage_my_evs,
                    onFooterClick = { onUserSelection(UserSelection.MANAGE_EVS) },
                    onEVSelected = onEVSelected,
                    onCloseBottomDrawer = { coroutineScope.launch { sheetState.hide() } }
                )
            } else if (homeScreenState is HomeScreenViewModel.Loaded &&
                homeScreenState.bottomDrawerState is ExplainerDrawerState
            ) {
                val model = homeScreenState.bottomDrawerState
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                // Only the pair action reaches the caller; closing just hides the sheet.
                TopUpBatteryExplainerDrawer(
                    state = model.info,
                    onPairCar = { onUserSelection(PAIR_CAR) },
                    onCloseDrawer = { coroutineScope.launch { sheetState.hide() } }
                )
            }

            // Offline notice above an open drawer
            AnimatedVisibility(
                visible = homeScreenState is HomeScreenViewModel.Loaded &&
                    homeScreenState.bottomDrawerState != HomeScreenViewModel.Hidden &&
                    homeScreenState.notify is ChargerOfflineError
            ) {
                // Shown while a Loaded state has any non-Hidden drawer and notify is an offline
                // error of either kind. It animates in and out as those conditions change.
                ChargerOfflineBanner()
            }
        },
        sheetGesturesEnabled = false,
        scrimColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f),
        content = {
            BackHandler(enabled = sheetState.isVisible) {
                // Enabled only while the sheet is visible, so a back press closes an open drawer.
                // When the sheet is hidden, back falls through to the default handling.
                coroutineScope.launch { sheetState.hide() }
            }
            Scaffold(
                snackbarHost = { SnackbarHost(snackbarHostState) },
                content = if (homeScreenState is HomeScreenViewModel.Loaded) {
                    { paddingValues ->
                        HomeScreenContent(
                            homeScreenState = homeScreenState as HomeScreenViewModel.Loaded,
                            onUserSelected = onUserSelection,
                            onLearnMoreSolarClicked = onLearnMoreSolarClicked,
                            onSetChargeTargetsChanged = onSetChargeTargetsChanged,
                            refreshHomeScreen = refreshHomeScreen
                        )
                    }
                } else {
                    // Used for every non-Loaded state.
                    HomeScreenComposables.homeScreenLambda1
                }
            )
        }
    )
}

/**
 * Home screen content wrapped in pull-to-refresh.
 *
 * @param homeScreenState Loaded UI state for the Home screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreenContent(
    modifier: Modifier = Modifier,
    homeScreenState: HomeScreenViewModel.Loaded,
    onUserSelected: (UserSelection) -> Unit,
    onLearnMoreSolarClicked: (url: String) -> Unit,
    onSetChargeTargetsChanged: (Boolean) -> Unit,

    refreshHomeScreen: (pullToRefresh: Boolean, scope: CoroutineScope) -> Unit
) {
    // Local to this composable and not reported to the view model; it only drives the pull
    // indicator.
    var isRefreshing by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            scope.launch {
                // Set and cleared in the same coroutine around a non-suspending callback. The flag
                // is on only while refreshHomeScreen runs, and anything that call launches on
                // scope is not awaited before it is cleared.
                isRefreshing = true
                refreshHomeScreen(true, scope)
                isRefreshing = false
            }
        }
    ) {
        // Gives the body the theme's surface background inside the pull-to-refresh box.
        Surface {
            HomeScreenBody(
                modifier = modifier,
                homeScreenState = homeScreenState,
                onUserSelected = onUserSelected,
                onLearnMoreSolarClicked = onLearnMoreSolarClicked,
                onSetChargeTargetsChanged = onSetChargeTargetsChanged
            )
        }
    }
}
