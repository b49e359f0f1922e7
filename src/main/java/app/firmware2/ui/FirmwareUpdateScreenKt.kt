/*
 * Renders the charger firmware update screen, a drawer-and-snackbar scaffold whose body and drawer
 * both read one FirmwareUpdateSubcomponentState. Until the state is an ActivitySubcomponentImpl,
 * the body shows a full-screen loading indicator and the drawer is empty. After that,
 * FirmwareUpdateScreenContent draws the charger image, the connection status and the current
 * version, then picks one tile layout from updateStatus. The drawer follows errorStatus on its own
 * path and opens only for a failed transfer. Every retry or start action is a callback supplied by
 * the caller, so the screen only routes clicks and holds no update logic.
 */
package app.firmware2.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.firmware2.ActivitySubcomponentImpl
import app.firmware2.FirmwareUpdateSubcomponentState
import app.seldanix.chargerDrawable
import app.charge.state.TextResource
import app.ui.singletons.BluetoothChargerConnectionStatus
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.PrimaryButton
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.getScreenState as rememberDrawerAndSnackbarState
import components.close
import components.open
import app.ui.singletons.standardDrawer
import app.ui.singletons.TopBarWithBack as topBarWithBack
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateErrorStatus
import io.dalvevio.android.charge.firmware.viewmodel.FirmwareUpdateStatus
import io.dalvevio.android.common.viewmodel.ButtonState
import kotlinx.coroutines.launch

@Composable
fun FirmwareUpdateScreen(
    state: FirmwareUpdateSubcomponentState,
    onStartUpdateClicked: () -> Unit,
    onGetLatestFirmwareAgain: () -> Unit,
    onDownloadFirmwareAgain: () -> Unit,
    onTransferFirmwareAgain: () -> Unit,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scope, drawer state and snackbar state come from one call, so the scaffold and the drawer's
    // close action work on the same drawerState instance, and the launch in onRetry runs on this
    // scope.
    val (scope, drawerState, snackbarHostState) = rememberDrawerAndSnackbarState()
    ScreenWithDrawerAndSnackbar(
        scope = scope,
        drawerState = drawerState,
        snackbarHostState = snackbarHostState,
        onBackClicked = onBackClicked,
        onDrawerDismissed = {},
        drawerContent = {
            if (state is ActivitySubcomponentImpl) {
                // These are declared without initializers, so Kotlin's definite-assignment check
                // forces every when branch to set all three exactly once. A new branch must assign
                // each of them or the file will not compile.
                val title: Int
                val text: Int
                val action: () -> Unit
                // The drawer is shown only for a failed transfer and kept closed otherwise
                when (state.errorStatus()) {
                    FirmwareUpdateErrorStatus.TRANSFER_FAILED -> {
                        action = onTransferFirmwareAgain
                        // This runs when errorStatus enters this branch, so the drawer follows
                        // errorStatus without reopening on each recomposition.
                        LaunchedEffect(drawerState) { drawerState.open() }
                        title = R.string.bluetooth_couldnt_connect_drawer_title
                        text = R.string.bluetooth_couldnt_connect_drawer_text
                    }
                    else -> {
                        // This closes a drawer left open once errorStatus moves away from
                        // TRANSFER_FAILED. The drawer is still composed with the resources set
                        // here; it is only hidden.
                        LaunchedEffect(drawerState) { drawerState.close() }
                        title = R.string.EMPTY_STRING
                        action = {}
                        text = R.string.EMPTY_STRING
                    }
                }

                // The try-again button runs action, which is onTransferFirmwareAgain in the
                // failed-transfer case and a no-op otherwise. The onRetry lambda does not retry;
                // it only closes the drawer in a coroutine on the shared scope.
                standardDrawer(
                    title = TextResource(title),
                    text = {
                        Text(
                            text = stringResource(id = text),
                            color = Color.White,
                            style = MaterialTheme.typography.titleLarge,
                        )
                    },
                    actionTextRes = R.string.action_try_again,
                    onAction = action,
                    onRetry = { scope.launch { drawerState.close() } },
                )
            }
        },
        content = { paddingValues ->
            if (state is ActivitySubcomponentImpl) {
                // The caller's modifier is used only here, after the scaffold's padding values, so
                // the content fills the space that remains inside the scaffold padding.
                FirmwareUpdateScreenContent(
                    state = state,
                    onGetLatestFirmwareAgain = onGetLatestFirmwareAgain,
                    onDownloadFirmwareAgain = onDownloadFirmwareAgain,
                    onStartUpdateClicked = onStartUpdateClicked,
                    modifier = modifier.padding(paddingValues).fillMaxSize(),
                )
            } else {
                // Any state that is not an ActivitySubcomponentImpl is treated as still loading,
                // and none of the screen's callbacks can fire from this branch.
                ScreenLoadingIndicator()
            }
        },
        onSnackbarDismiss = { },
        topBar = {
            topBarWithBack(
                title = TextResource(R.string.firmware_update),
                onBack = onBackClicked,
            )
        },
    )
}

/**
 * Lays out the fixed header and one status tile in a vertically scrolling column, so tall tile
 * layouts stay reachable on short screens.
 */
@Composable
private fun FirmwareUpdateScreenContent(
    state: ActivitySubcomponentImpl,
    onGetLatestFirmwareAgain: () -> Unit,
    onDownloadFirmwareAgain: () -> Unit,
    onStartUpdateClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(68.dp))
        // The image comes from the state's charger model type through chargerDrawable. A null
        // content description marks it as decorative for accessibility services.
        Image(
            painter = painterResource(id = state.chargerModelType().chargerDrawable),
            contentDescription = null,
        )
        // When connected, 18 dp and 22 dp spacers surround the connection status row, giving 40 dp
        // plus the row's own height. Otherwise a single 68 dp spacer takes its place.
        if (state.isBluetoothConnected()) {
            Spacer(modifier = Modifier.height(18.dp))
            BluetoothChargerConnectionStatus(
                chargerConnectionStatus = state.connectionStatus(),
            )
            Spacer(modifier = Modifier.height(22.dp))
        } else {
            Spacer(modifier = Modifier.height(68.dp))
        }
        Text(
            text = stringResource(id = R.string.current_firmware_version),
            style = MaterialTheme.typography.titleLarge,
        )
        Text(
            text = state.currentVersion(),
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(modifier = Modifier.height(37.dp))
        // animateContentSize makes the tile resize smoothly when updateStatus switches between
        // layouts of different height. An example is leaving the spinner block, which is 144 dp of
        // spacers plus the indicator.
        Tile(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .animateContentSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
        ) {
            // Several statuses share layouts. FETCHING, DOWNLOADING and FETCHING_COMPLETE all show
            // the spinner. FETCH_FAILED and DOWNLOAD_FAILED share the error layout but retry
            // through different callbacks. DOWNLOAD_COMPLETE and TRANSFER_FAILED both offer the
            // start button again. Any other status leaves the tile empty.
            when (state.updateStatus()) {
                FirmwareUpdateStatus.FETCHING, FirmwareUpdateStatus.DOWNLOADING -> GettingLatestFirmware()
                FirmwareUpdateStatus.FETCH_FAILED -> FetchingLatestFirmwareDetailsFailed(onGetLatestFirmwareAgain)
                FirmwareUpdateStatus.FETCHING_COMPLETE -> GettingLatestFirmware()
                FirmwareUpdateStatus.DOWNLOAD_FAILED -> FetchingLatestFirmwareDetailsFailed(onDownloadFirmwareAgain)
                FirmwareUpdateStatus.DOWNLOAD_COMPLETE -> FirmwareUpdateAvailable(
                    title = state.version(),
                    onStartUpdate = onStartUpdateClicked,
                )
                FirmwareUpdateStatus.TRANSFERRING -> TransferringFirmware(state.version())
                FirmwareUpdateStatus.REBOOT -> RebootingCharger(state.version())
                FirmwareUpdateStatus.TRANSFER_COMPLETE -> TransferSuccessful(state.version())
                FirmwareUpdateStatus.TRANSFER_FAILED -> FirmwareUpdateAvailable(
                    title = state.version(),
                    onStartUpdate = onStartUpdateClicked,
                )
                FirmwareUpdateStatus.UP_TO_DATE -> FirmwareUpToDate()
                else -> {}
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * 86 dp spacers above and below make the up-to-date message a tall block, close in height to the
 * 144 dp spinner block.
 */
@Composable
private fun FirmwareUpToDate() {
    Spacer(modifier = Modifier.height(86.dp))
    Icon(
        painter = painterResource(id = R.drawable.ic_firmware_tick),
        contentDescription = null,
        modifier = Modifier
            .size(17.dp),
        tint = AppColors.green(),
    )
    Spacer(modifier = Modifier.width(6.dp))
    Text(
        text = stringResource(id = R.string.firmware_version_up_to_date),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(86.dp))
}

/**
 * The version badge appears only when title is non-null, and its spacer is skipped with it, so a
 * missing version leaves no gap above the instructions. The same pattern recurs in the transfer,
 * reboot and success layouts.
 */
@Composable
private fun FirmwareUpdateAvailable(
    title: String?,
    onStartUpdate: () -> Unit,
) {
    if (title != null) {
        FirmwareUpdate(title = title)
        Spacer(modifier = Modifier.height(10.dp))
    }
    Text(
        text = stringResource(id = R.string.firmware_update_available_instructions),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(12.dp))
    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = R.string.start_update,
        onCTA = onStartUpdate,
    )
}

/**
 * Shows a heading, then the version string in an outlined badge. The border comes before the
 * padding in the modifier chain, so the 1 dp outline encloses an 11 dp by 4 dp inset around the
 * text.
 */
@Composable
private fun FirmwareUpdate(
    title: String,
) {
    Text(
        text = stringResource(id = R.string.firmware_update_available),
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(6.dp))
    Text(
        modifier = Modifier
            .border(1.dp, AppColors.outline(), RoundedCornerShape(6.dp))
            .padding(horizontal = 11.dp, vertical = 4.dp),
        text = title,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * Uses the same instructions text as TransferringFirmware. A loading indicator and a hold-tight
 * message replace the progress bar, with 14 dp on each side of the indicator.
 */
@Composable
private fun RebootingCharger(title: String?) {
    if (title != null) {
        FirmwareUpdate(title = title)
        Spacer(modifier = Modifier.height(10.dp))
    }
    Text(
        text = stringResource(id = R.string.firmware_update_transfer_instructions),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(14.dp))
    LoadingIndicator()
    Spacer(modifier = Modifier.height(14.dp))
    Text(
        text = stringResource(id = R.string.hold_tight_take_few_moments),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Serves both fetch and download failures. The only difference between the two cases is the
 * onRetry callback passed in, so the wording must suit both.
 */
@Composable
private fun FetchingLatestFirmwareDetailsFailed(
    onRetry: () -> Unit,
) {
    Image(
        painter = painterResource(id = R.drawable.ic_connection_error),
        contentDescription = null,
    )
    Spacer(modifier = Modifier.height(14.dp))
    Text(
        text = stringResource(id = R.string.latest_firmware_error),
        modifier = Modifier
            .fillMaxWidth(),
        style = MaterialTheme.typography.titleLarge,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(14.dp))
    Text(
        text = stringResource(id = R.string.check_internet_connection_try_again),
        modifier = Modifier
            .fillMaxWidth(),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(14.dp))
    PrimaryButton(
        text = R.string.action_try_again,
        onCTA = onRetry,
    )
}

@Composable
private fun TransferringFirmware(title: String?) {
    if (title != null) {
        FirmwareUpdate(title = title)
        Spacer(modifier = Modifier.height(10.dp))
    }
    Text(
        text = stringResource(id = R.string.firmware_update_transfer_instructions),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(10.dp))
    // No progress value is passed, so the Material 3 bar runs indeterminate. Height and full width
    // are applied before padding, so the 6 dp track is inset 31 dp from each side.
    LinearProgressIndicator(
        modifier = Modifier
            .height(6.dp)
            .fillMaxWidth()
            .padding(horizontal = 31.dp),
        color = AppColors.green(),
        trackColor = AppColors.outline(),
        strokeCap = StrokeCap.Round,
    )
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = stringResource(id = R.string.transfer_in_progress),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(12.dp))
}

/**
 * Unlike the other version layouts, this one leaves a 12 dp gap after the badge, and it ends with
 * a 38 dp spacer instead of a button or indicator.
 */
@Composable
private fun TransferSuccessful(title: String?) {
    if (title != null) {
        FirmwareUpdate(title = title)
        Spacer(modifier = Modifier.height(12.dp))
    }
    TickTextRow(text = stringResource(id = R.string.transfer_successful))
    Spacer(modifier = Modifier.height(12.dp))
    Text(
        text = stringResource(id = R.string.charger_install_update),
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(38.dp))
}

/**
 * Uses the same green tick drawable as FirmwareUpToDate, here at its intrinsic size and vertically
 * centred against the text, with a 5 dp gap between them.
 */
@Composable
private fun TickTextRow(
    text: String,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_firmware_tick),
            contentDescription = null,
            tint = AppColors.green(),
        )
        Spacer(modifier = Modifier.width(5.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The 72 dp spacers above and below the indicator give the tile a steady height while fetching or
 * downloading, so the tile changes size less when content arrives.
 */
@Composable
private fun GettingLatestFirmware() {
    Spacer(modifier = Modifier.height(72.dp))
    LoadingIndicator()
    Spacer(modifier = Modifier.height(72.dp))
}
