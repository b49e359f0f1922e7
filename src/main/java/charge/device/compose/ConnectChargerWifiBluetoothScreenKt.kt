/*
 * Draws the screen for connecting a charger to Wi-Fi over Bluetooth, driven entirely by a
 * ChargerToWifiBluetoothScreenState. ConnectChargerWifiBluetoothScreen puts the page into a
 * scaffold with a bottom-sheet drawer and a snackbar, and picks at most one drawer from the
 * state's flags. ConnectChargeToWifiBluetoothScreenContent lays out the scrolling body: a title, a
 * tile of texts and optional bullets, and the connect button. Every user action leaves through the
 * callback parameters, so the caller owns all decisions and feeds back a new state.
 */
package charge.device.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.telnotra.ChargerToWifiBluetoothScreenState
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.batteryBrush
import app.ui.singletons.getScreenState
import app.ui.singletons.PrimaryStatefulButton
import app.ui.singletons.standardDrawer
import app.ui.singletons.Tile as tile
import io.dalvevio.android.R
import kotlinx.coroutines.launch

/**
 * Each click and dismissal is only forwarded to the matching callback. The drawer and snackbar
 * appear or go away according to the flags and notify value in state.
 */
@Composable
fun ConnectChargerWifiBluetoothScreen(
    state: ChargerToWifiBluetoothScreenState,
    onBottomSheetClosed: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onBack: () -> Unit,
    onTryAgain: () -> Unit,
    onOpenOhmeSettings: () -> Unit,
    onOpenBluetoothSettings: () -> Unit,
    onConnectToCharger: () -> Unit
) {
    // The scope and sheetState from here are shared by the drawer's show and hide calls below. The
    // colors are passed on as the top bar colors.
    val (scope, sheetState, colors) = getScreenState()
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        sheetState = sheetState,
        topBarColors = colors,
        onBack = onBack,
        onBottomSheetClosed = onBottomSheetClosed,
        drawerContent = {

            if (state.showEnablePermissionDrawer) {
                // Keyed on Unit, the sheet opens once when this branch enters composition, not on
                // every recomposition. Switching to another branch runs that branch's own effect
                // and opens the sheet again.
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                standardDrawer(
                    title = TextResource(R.string.wifi_bluetooth_screen_enable_permission_drawer_title),
                    ctaCopyResId = R.string.action_open_settings,
                    primaryButtonOnClick = onOpenOhmeSettings,
                    hideDrawer = {
                        scope.launch { sheetState.hide() }
                    },
                    drawerBody = ConnectChargerWifiBluetoothSingletons.enablePermissionDrawerBodyLambda
                )
            } else if (state.showEnableBluetoothDrawer) {
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                standardDrawer(
                    title = TextResource(R.string.wifi_bluetooth_screen_enable_bluetooth_drawer_title),
                    ctaCopyResId = R.string.action_open_settings,
                    primaryButtonOnClick = onOpenBluetoothSettings,
                    hideDrawer = {
                        scope.launch { sheetState.hide() }
                    },
                    drawerBody = ConnectChargerWifiBluetoothSingletons.enableBluetoothDrawerBodyLambda
                )
            } else if (state.showCouldntConnectDrawer) {
                LaunchedEffect(Unit) {
                    sheetState.show()
                }
                standardDrawer(
                    title = TextResource(R.string.bluetooth_couldnt_connect_drawer_title),
                    ctaCopyResId = R.string.action_try_again,
                    primaryButtonOnClick = onTryAgain,
                    hideDrawer = {
                        scope.launch { sheetState.hide() }
                    },
                    drawerBody = ConnectChargerWifiBluetoothSingletons.bluetoothCouldntConnectDrawerLambda
                )
            }

        },
        content = {
            ConnectChargeToWifiBluetoothScreenContent(
                state = state,
                modifier = Modifier
                    .padding(it),
                onConnectToCharger = onConnectToCharger
            )
        },
        notify = state.notify,
        onSnackbarDismissed = onSnackbarDismissed
    )


}

/**
 * Reads only textFields and connectToChargerButtonState from state. The optional footnote and
 * bullet points add their blocks only when they are non-null.
 */
@Composable
fun ConnectChargeToWifiBluetoothScreenContent(
    state: ChargerToWifiBluetoothScreenState,
    modifier: Modifier,
    onConnectToCharger: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(batteryBrush())
            .padding(horizontal = 18.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(21.dp))

        Text(
            text = state.textFields.title.asString(),
            color = Color.White,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.height(29.dp))

        tile(contentPadding = PaddingValues(horizontal = 20.dp)) {

            Spacer(Modifier.height(40.dp))
            Image(
                painter = painterResource(id = R.drawable.wifi),
                contentDescription = null
            )
            Spacer(Modifier.height(32.dp))
            Text(
                text = state.textFields.heading.asString(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Spacer(Modifier.height(32.dp))
            Text(
                text = state.textFields.description.asString(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            // A null footnote skips both its spacer and its text, so no empty gap is left behind.
            state.textFields.footnote?.also {
                Spacer(Modifier.height(32.dp))
                Text(
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    text = it.asString(),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // A non-null but empty list still adds the 16dp spacer, but draws no bullets.
            state.textFields.bulletPoints?.also {
                Spacer(Modifier.height(16.dp))
                it.forEachIndexed { index, bulletPoint ->

                    BulletPoint(bulletPoint.asString())

                    // Spacers go only between bullets. Three bullets get two 8dp gaps, and there
                    // is no gap after the last one.
                    if (index != it.lastIndex) {
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }
            Spacer(Modifier.height(40.dp))

        }

        Spacer(Modifier.height(16.dp))

        // The weighted spacer takes up any leftover height, pushing the button toward the bottom
        // when the content is short.
        Spacer(modifier = Modifier.weight(1f))

        // The button's look comes from connectToChargerButtonState, and its icon is the platform's
        // stock Bluetooth drawable.
        PrimaryStatefulButton(
            textRes = R.string.wifi_bluetooth_screen_cta,
            state = state.connectToChargerButtonState,
            onClick = onConnectToCharger,
            icon = android.R.drawable.stat_sys_data_bluetooth
        )
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
internal fun BulletPoint(text: String, modifier: Modifier = Modifier) {
    // The 8dp padding applies to the whole row. Each bullet is therefore inset on top of the 8dp
    // spacers placed between bullets.
    Row(
        modifier = modifier.padding(8.dp)
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 8.dp),
            text = "•",
            style = MaterialTheme.typography.bodyMedium
        ) // Add a bullet point symbol
        Text(text = text, style = MaterialTheme.typography.bodyMedium)
    }
}
