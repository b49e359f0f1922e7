/*
 * Renders a screen that asks whether the charger should use Wi-Fi or work offline over Bluetooth,
 * plus a bottom drawer for connection and permission problems. ChooseWifiBluetoothScreen places
 * everything in a drawer-and-snackbar scaffold, picks the drawer content from the caller's state,
 * and shows a loading indicator instead of the choices while that state is Loading.
 * ChooseWifiBluetoothContent lays out a heading and two InfoTile rows. Each tile forwards its
 * click to a caller callback. The caller owns the state, and the drawer's own dismiss buttons only
 * hide the sheet locally.
 */
package charge.device.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.Tile as tile
import app.ui.singletons.standardDrawer
import app.ui.singletons.batteryBrush as brush
import app.ui.theme.SecondaryTextColor
import app.charge.state.TextResource
import app.telnotra.SettingsScreenState
import app.telnotra.DrawerUiState
import io.dalvevio.android.R
import kotlinx.coroutines.launch

/**
 * The screen keeps no state itself. It redraws from the state it is given and reports every user
 * action through the callbacks.
 */
@Composable
fun ChooseWifiBluetoothScreen(
    state: SettingsScreenState,
    onBack: () -> Unit,
    onWifiClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    onOpenBluetoothSettings: () -> Unit,
    onOpenOhmeSettings: () -> Unit,
    onBottomSheetClosed: () -> Unit,
    onTryWifiAgain: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Destructures the scope, drawer state and top bar colours. The same scope and drawer state
    // serve the scaffold and the drawer branches below, so showing and hiding act on the one
    // sheet.
    val (coroutineScope, drawerState, topBarColors) = getScreenState()

    ScreenWithDrawerAndSnackbar(
        scope = coroutineScope,
        drawerState = drawerState,
        topBarColors = topBarColors,
        onBack = onBack,
        onDismissDrawer = onBottomSheetClosed,
        drawerContent = {
            when {
                // The `when` takes the first matching branch. If several flags are true, a
                // Bluetooth connection failure wins over a missing permission, which wins over
                // disabled Bluetooth. If the state is not a DrawerUiState, or no flag is set, the
                // drawer has no content.
                state is DrawerUiState && state.isBluetoothConnectionFailed -> {
                    // The effect is keyed on Unit, so it opens the drawer once when this branch
                    // enters composition. It does not run again on recomposition, but it does run
                    // again if the branch leaves and later returns.
                    LaunchedEffect(Unit) { drawerState.show() }

                    // The call to action here hands control to onTryWifiAgain. Dismissing only
                    // hides the sheet, without calling back to the caller.
                    standardDrawer(
                        ctaTextRes = R.string.action_try_again,
                        title = TextResource(R.string.bluetooth_couldnt_connect_drawer_title),
                        onCta = onTryWifiAgain,
                        onDismiss = {
                            coroutineScope.launch {
                                // `hide` suspends, so it runs in the screen's scope rather than
                                // directly inside the click handler.
                                drawerState.hide()
                            }
                        },
                        content = { ChooseWifiBluetoothSingletons.bluetoothCouldntConnectDrawerText() }
                    )
                }
                // Checked only after a Bluetooth failure has been ruled out. Its button leads to
                // settings through onOpenOhmeSettings.
                state is DrawerUiState && state.isPermissionMissing -> {
                    LaunchedEffect(Unit) { drawerState.show() }

                    standardDrawer(
                        ctaTextRes = R.string.action_open_settings,
                        title = TextResource(R.string.wifi_bluetooth_screen_enable_permission_drawer_title),
                        onCta = onOpenOhmeSettings,
                        onDismiss = {
                            coroutineScope.launch {
                                drawerState.hide()
                            }
                        },
                        content = { ChooseWifiBluetoothSingletons.wifiPermissionDrawerBody() }
                    )
                }
                // Lowest-priority drawer case. Its button opens the Bluetooth settings through
                // onOpenBluetoothSettings.
                state is DrawerUiState && state.isBluetoothDisabled -> {
                    LaunchedEffect(Unit) { drawerState.show() }

                    standardDrawer(
                        ctaTextRes = R.string.action_open_settings,
                        title = TextResource(R.string.wifi_bluetooth_screen_enable_bluetooth_drawer_title),
                        onCta = onOpenBluetoothSettings,
                        onDismiss = {
                            coroutineScope.launch {
                                drawerState.hide()
                            }
                        },
                        content = { ChooseWifiBluetoothSingletons.enableBluetoothDrawerBody() }
                    )
                }
            }
        },
        contentArea = {
            if (state is SettingsScreenState.Loading) {
                // While loading, the whole content area is replaced by the indicator. The drawer
                // content is still chosen separately from the same state.
                ScreenLoadingIndicator()
            } else {
                // `it` is the inner padding the scaffold passes to its content area. It is added
                // to the caller's modifier so the content respects it.
                ChooseWifiBluetoothContent(
                    modifier = modifier.padding(it),
                    onWifiClicked = onWifiClicked,
                    onBluetoothClicked = onBluetoothClicked,
                )
            }
        },
    )
}

@Composable
fun ChooseWifiBluetoothContent(
    onWifiClicked: () -> Unit,
    onBluetoothClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. The background is drawn before the horizontal padding, so the
    // brush fills the full width while the content is inset. The scroll comes last, so scrolling
    // happens inside the padded area.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(brush())
            .padding(horizontal = 18.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(21.dp))
        Text(
            text = stringResource(R.string.choose_wifi_bluetooth_screen_charger_access_wifi),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(29.dp))
        // The Wi-Fi option has no subtitle, so it renders as a title-only tile.
        InfoTile(
            iconRes = R.drawable.wifi_symbol,
            title = stringResource(R.string.choose_wifi_bluetooth_screen_yes_connect_charger_via_wifi),
            onClick = onWifiClicked
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Only the Bluetooth option carries a subtitle, rendered as a second, secondary-coloured
        // line.
        InfoTile(
            iconRes = R.drawable.ic_bluetooth,
            title = stringResource(R.string.choose_wifi_bluetooth_screen_no_use_charger_offline_via_bluetooth),
            onClick = onBluetoothClicked,
            subtitle = stringResource(R.string.choose_wifi_bluetooth_screen_limited_functionality)
        )
    }
}

/**
 * Draws an icon beside a title and an optional subtitle inside a tile. It is clickable only when
 * onClick is given.
 */
@Composable
internal fun InfoTile(
    @DrawableRes iconRes: Int,
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    subtitle: String? = null
) {
    // With a null onClick, `clickable` is disabled, so the tile gives no click response. The safe
    // call is still needed because the lambda's type stays nullable.
    tile(
        modifier = modifier.clickable(onClick != null) { onClick?.invoke() },
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 24.dp),
        content = ({
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
                Spacer(modifier = Modifier.width(17.dp))
                Column {
                    Text(text = title, style = MaterialTheme.typography.bodyLarge)
                    // A null subtitle also drops its spacer, so tiles without a subtitle add no
                    // extra height.
                    if (subtitle != null) {
                        Spacer(modifier = Modifier.height(7.dp))
                        Text(text = subtitle, color = SecondaryTextColor, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        })
    )
}
