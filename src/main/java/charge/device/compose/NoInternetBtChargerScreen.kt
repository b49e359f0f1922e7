/*
 * Shows a Bluetooth charger screen for the no-internet case. It shows a loading indicator until
 * the state is NoInternetBTChargerLoaded, then the charger name, image, connection status, the
 * lock and approval notes and an approve-plugin action. NoInternetBtChargerScreen hosts everything
 * in ScreenWithDrawerAndSnackbar: an ErrorMessage with no errorRes opens a try-again drawer, and
 * the permission rationale flag opens an AlertDialog. NoInternetBtChargerScreenContent draws the
 * body. No state changes happen here; every button forwards to a callback passed in by the caller.
 */
package charge.device.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.telnotra.BluetoothUiState
import app.telnotra.NoInternetBTChargerLoaded
import app.telnotra.toColorLong
import charge.device.compose.NoInternetBtChargerSingletons.bluetoothConnectFailedLambda
import charge.device.compose.NoInternetBtChargerSingletons.openSettingsButtonLambda
import charge.device.compose.NoInternetBtChargerSingletons.dismissButtonLambda
import charge.device.compose.NoInternetBtChargerSingletons.permissionsRequiredLambda
import charge.device.compose.NoInternetBtChargerSingletons.permissionsRequiredDescLambda
import charge.device.compose.NoInternetBtChargerSingletons.emptyContentLambda
import app.charge.state.ErrorMessage
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import app.ui.singletons.standardDrawer
import app.ui.theme.AppColors
import io.dalvevio.android.R
import kotlinx.coroutines.launch

@Composable
fun NoInternetBtChargerScreen(
    state: BluetoothUiState,
    onApprovePlugin: () -> Unit,
    onApprovePluginTryAgain: () -> Unit,
    goToSettings: () -> Unit,
    dismissPopup: () -> Unit,
    onBottomSheetClosed: () -> Unit
) {

    // Three values come from getScreenState; the third, named topBar, is handed on as
    // snackbarHostState, while snackbarState is the one this screen shows and hides.
    val (scope,snackbarState,topBar) = getScreenState()

    ScreenWithDrawerAndSnackbar(
        scope = scope,
        snackbarState = snackbarState,
        snackbarHostState = topBar,
        drawerContent = {},
        onBottomSheetClosed = onBottomSheetClosed,
        loadedDrawerContent = {
            if(state is NoInternetBTChargerLoaded) {
                // The error branch wins: while notify is an ErrorMessage, the permission dialog is
                // not drawn even if its flag is set, and an ErrorMessage with a non-null errorRes
                // draws nothing here at all.
                if (state.notify is ErrorMessage) {
                    if (state.notify.errorRes == null) {
                        // LaunchedEffect keyed on Unit runs show once when this branch enters
                        // composition and does not rerun on recomposition, so a new error only
                        // reopens it after the branch has left and come back.
                        LaunchedEffect(Unit) {
                            snackbarState.show()
                        }
                        standardDrawer(
                            TextResource(R.string.bluetooth_couldnt_connect_drawer_title),
                            R.string.action_try_again,
                            buttonState = state.approvePluginTryAgainButtonsState,
                            onButtonClicked = {
                                scope.launch {
                                    // hide is a suspend call, so it is launched in scope;
                                    // onApprovePluginTryAgain runs at once without waiting for the
                                    // hide to finish.
                                    snackbarState.hide()
                                }
                                onApprovePluginTryAgain()
                            },
                            onDialogDismissed = {
                                scope.launch {
                                    // Dismissing only hides; no callback is passed out, so the
                                    // caller is not told and state.notify is left as it was.
                                    snackbarState.hide()
                                }
                            },
                            explanationText = bluetoothConnectFailedLambda
                        )
                    }
                }else if (state.showBluetoothPermissionRationale) {

                    // Both the outside or back dismissal and the dismiss button call dismissPopup,
                    // and the confirm button calls goToSettings. The dialog does not close itself:
                    // it stays as long as showBluetoothPermissionRationale is true.
                    AlertDialog(
                        onDismissRequest = dismissPopup,
                        confirmButton = {
                            TextButton(onClick = goToSettings, content = openSettingsButtonLambda)
                        },
                        dismissButton = {
                            TextButton(onClick = dismissPopup, content = dismissButtonLambda)
                        },
                        title = permissionsRequiredLambda,
                        text = permissionsRequiredDescLambda,
                    )
                }
            }

        },
        content = {

            if(state is NoInternetBTChargerLoaded) {
                // Only the loaded state has data to draw; any other BluetoothUiState falls to the
                // loading indicator below.
                NoInternetBtChargerScreenContent(state,onApprovePlugin)
            }else{
                // padding() with no arguments adds zero padding, so the indicator keeps its own
                // layout.
                ScreenLoadingIndicator(modifier = Modifier.padding())
            }
        },
        bottomBar = emptyContentLambda
    )

}

@Composable
fun NoInternetBtChargerScreenContent(screenState : NoInternetBTChargerLoaded,onApprovePlugin: () -> Unit) {

    // The outer Column, padded 16dp, stacks a weighted info column above the bottom action area,
    // which holds the approve button and the approved text.
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // weight(1f) gives this column all height left after the bottom items are measured,
            // which pushes the approve button and approved text to the foot of the screen.
            Column(modifier = Modifier
                .fillMaxSize()
                .weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The 112dp top padding pushes the charger name well below the top edge, with 24dp
                // on each side so long names wrap inside.
                Text(
                    text = screenState.chargerName,
                    modifier = Modifier.padding(
                        start = 24.dp, // 24dp start padding
                        top = 112.dp,
                        end = 24.dp
                    ),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center
                )


                Spacer(modifier = Modifier.height(18.dp))

                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = screenState.chargerImageResource),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(18.dp))

                // The status colour is held in state in another form and goes through toColorLong
                // before it reaches the status composable.
                BluetoothChargerConnectionStatus(screenState.chargerStatusIconColor.toColorLong(), screenState.chargerStatusText)

                Spacer(modifier = Modifier.height(29.dp))

                // The 7dp spacer is inside this branch, so it only separates the lock note from
                // the approval note when the lock note is shown.
                if (screenState.showChargerButtonsLockedText) {
                    Row {
                        Icon(
                            painter = painterResource(id = R.drawable.padlock),
                            contentDescription =  null,
                            modifier = Modifier
                                .height(27.dp)
                                .width(26.dp)
                                .padding(end = 7.dp),
                            tint = AppColors.primaryText
                        )
                        Text(
                            text = TextResource(R.string.bt_charger_charger_buttons_locked).asString(),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = AppColors.primaryText,
                            style = MaterialTheme.typography.bodyMedium,
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(modifier = Modifier.height(7.dp))
                }

                // Both notes have the same layout: a 26 by 27dp icon whose 7dp end padding is
                // taken from inside that box, then vertically centred text.
                if (screenState.showApproveEachPluginEnabledText) {
                    Row {
                        Icon(
                            painter = painterResource(id = R.drawable.approve),
                            contentDescription = null,
                            modifier = Modifier
                                .height(27.dp)
                                .width(26.dp)
                                .padding(end = 7.dp),
                            tint = AppColors.primaryText
                        )
                        Text(
                            text = TextResource(R.string.bt_charger_charger_plugin_approval_active).asString(),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = AppColors.primaryText,
                            style = MaterialTheme.typography.bodyMedium,
                            textAlign = TextAlign.Center

                        )
                    }
                }

            }

                // The button and the approved text depend on separate flags, so both, one or
                // neither may show; each adds its own bottom padding, 22dp and 45dp.
                if (screenState.showApprovePluginButton) {
                    PrimaryStatefulButton(
                        textID = R.string.approve_plugin,
                        buttonState = screenState.approvePluginButtonsState,
                        onClick = { onApprovePlugin() },
                        modifier = Modifier
                            .padding(bottom = 22.dp),
                        icon = R.drawable.approve
                    )
                }
                if (screenState.showPluginApprovedText) {
                    // fillMaxWidth plus Arrangement.Center centres the tick and text across the
                    // row; the 8dp gap comes from padding on both sides, 16dp in total.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 45.dp),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_tick_white),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 8.dp)
                        )
                        Text(
                            text = TextResource(R.string.bt_charger_plug_in_approved).asString(),
                            modifier = Modifier.padding(start = 8.dp),
                            style = MaterialTheme.typography.bodySmall,
                            textAlign = TextAlign.Center
                        )
                    }
                }

        }
    }
}
