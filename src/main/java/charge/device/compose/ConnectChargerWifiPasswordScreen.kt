/*
 * Renders the Wi-Fi password step of connecting a charger. The outer composable wraps everything
 * in a drawer-and-snackbar scaffold, draws the body only once the state is loaded, and opens an
 * error bottom sheet when the loaded state asks for it. The content composable lays out a title, a
 * network prompt, a password field, a note and a connect button in one scrolling column. Every
 * user action is passed out through the callbacks, so password text and button status always come
 * from the state the caller passes in.
 */
package charge.device.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.telnotra.ConnectChargerWifiPasswordLoadedState
import app.telnotra.ConnectChargerWifiPasswordState
import app.ui.singletons.PasswordField
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.batteryBrush
import app.ui.singletons.errorDrawer
import app.ui.singletons.getScreenState
import io.dalvevio.android.R
import kotlinx.coroutines.launch

@Composable
fun ConnectChargerWifiPasswordScreen(
    state: ConnectChargerWifiPasswordState,
    onBack: () -> Unit,
    onConnectToCharger: () -> Unit,
    onPasswordChanged: (String) -> Unit,
    onBottomSheetClosed: () -> Unit
) {
    // The same sheetState is passed to the scaffold and used by the drawer below to show and hide
    // the bottom sheet, so both act on one sheet.
    val (coroutineScope, sheetState, colors) = getScreenState()
    ScreenWithDrawerAndSnackbar(
        coroutineScope = coroutineScope,
        scaffoldState = sheetState,
        topBarColors = colors,
        onBackPressed = onBack,
        onBottomSheetClosed = onBottomSheetClosed,
        bottomSheetContent = {
            when {
                // The smart cast lets the branch read loaded-only fields. errorDrawerText must be
                // non-null whenever showErrorDrawer is true, because the !! below throws
                // otherwise.
                state is ConnectChargerWifiPasswordLoadedState && state.showErrorDrawer -> {
                    // The Unit key makes the effect run once when this branch enters composition.
                    // Recompositions that keep showErrorDrawer true do not reopen a sheet the user
                    // has hidden.
                    LaunchedEffect(Unit) { sheetState.show() }
                    // show and hide are suspending calls, so both the primary and close buttons
                    // hide the sheet through coroutineScope.launch. The secondary click handler
                    // does nothing.
                    errorDrawer(
                        painterId = null,
                        text = state.errorDrawerText!!,
                        title = R.string.wifi_password_screen_error_drawer_title,
                        buttonText = R.string.action_close,
                        secondaryButtonText = -1,
                        onPrimaryButtonClick = { coroutineScope.launch { sheetState.hide() } },
                        onSecondaryButtonClick = {},
                        onCloseButtonClicked = { coroutineScope.launch { sheetState.hide() } }
                    )
                }
            }
        }
    ) { contentPadding ->
        when (state) {
            is ConnectChargerWifiPasswordLoadedState -> {
                // The scaffold's contentPadding is applied so the body sits inside the scaffold's
                // insets. States other than the loaded one render an empty body.
                ConnectChargerWifiPasswordScreenContent(
                    state = state,
                    modifier = Modifier.padding(contentPadding),
                    onConnectToCharger = onConnectToCharger,
                    onPasswordChanged = onPasswordChanged
                )
            }

            else -> {}
        }
    }
}

@Composable
fun ConnectChargerWifiPasswordScreenContent(
    state: ConnectChargerWifiPasswordLoadedState,
    modifier: Modifier,
    onConnectToCharger: () -> Unit,
    onPasswordChanged: (String) -> Unit
) {
    // Modifier order matters here: the background comes before the horizontal padding, so the
    // brush fills the full width. The padding comes before verticalScroll, so it stays fixed while
    // the content scrolls.
    Column(
        modifier
            .fillMaxWidth()
            .background(batteryBrush())
            .padding(horizontal = 18.dp)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(21.dp))
        Text(
            stringResource(R.string.wifi_screens_title_connect_your_charger_wifi),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            state.wifiNetworkPrompt.asString(),
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(2.dp))
        // Transparent handle and selection colours hide text-selection visuals for the password
        // field inside this provider only.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = Color.Transparent,
                backgroundColor = Color.Transparent
            )
        ) {
            PasswordField(
                passwordValue = state.password,
                true,
                false,
                onPasswordChanged = onPasswordChanged
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.wifi_password_screen_password_note),
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.weight(1f))
        // The button's status comes entirely from state.ctaButtonState. A click only forwards to
        // onConnectToCharger.
        PrimaryStatefulButton(
            primaryText = R.string.wifi_bluetooth_screen_connect_charger,
            status = state.ctaButtonState,
            onClick = onConnectToCharger,
            resId = R.drawable.wifi_symbol_grey
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
