/*
 * Renders the regulated charging screen for a screen state it receives from its caller.
 * RegulatedChargingScreen puts the content inside a scaffold with a drawer and a snackbar, and
 * shows an offline dialog when the loaded state carries an ErrorMessage whose errorRes is null.
 * For a RegulatedChargingScreenLoaded state, RegulatedChargingContent draws an info text, a tile
 * holding a switch bound to switchState, and an optional warning row. Any other state shows a
 * loading indicator instead. Switch toggles go straight to the caller's callback, so the switch
 * only changes when the caller passes in a new state.
 */
package charge.device.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.ErrorMessage
import app.telnotra.FenraNiaConstants
import app.telnotra.RegulatedChargingScreenLoaded
import app.ui.singletons.backgroundBrush
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.getScreenState as ScreenState
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.SwitchWithLoading
import app.ui.singletons.Tile
import app.ui.singletons.ChargerOfflineDialog as chargerOfflineDialog
import app.ui.theme.AppColors
import io.dalvevio.android.R

/**
 * Stateless body for the loaded state: everything it draws comes from state and the callback, so
 * the switch and the warning only change when a recomposition brings a new state.
 */
@Composable
fun RegulatedChargingContent(
    state: RegulatedChargingScreenLoaded,
    modifier: Modifier,
    onRegulatedChargingHoursSwitched: (Boolean) -> Unit,
) {
    // The background is applied before the 13 dp horizontal padding, so the brush covers the full
    // width. The scroll container sits inside that inset.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(brush = backgroundBrush())
                .padding(horizontal = 13.dp)
                .verticalScroll(rememberScrollState()),
    ) {
        Text(
            modifier =
                Modifier
                    .padding(top = 36.dp),
            text = stringResource(id = R.string.regulated_charging_info),
            style = MaterialTheme.typography.bodyLarge,
            color = Color.White,
        )
        Tile(
            modifier =
                Modifier
                    .padding(top = 16.dp),
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp),
            ) {
                // The title has weight(1f), so it takes whatever width the switch leaves. A long
                // title wraps rather than pushing the switch out of the row.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(id = R.string.home_screen_regulated_charging_tile_title),
                        style = MaterialTheme.typography.bodyLarge,
                        color = Color.White,
                    )
                    // The displayed value comes from state.switchState, while the user's Boolean
                    // goes only to onRegulatedChargingHoursSwitched.
                    SwitchWithLoading(
                        state = state.switchState,
                        onSwitched = onRegulatedChargingHoursSwitched,
                    )
                }
                Text(
                    modifier = Modifier.padding(top = 10.dp),
                    text = stringResource(id = R.string.home_screen_regulated_charging_tile_desc),
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color.White,
                )
            }
        }
        // When showWarningPrompt is false, no space is reserved and the column ends at the tile.
        if (state.showWarningPrompt) {
            Row(
                modifier =
                    Modifier
                        .padding(top = 8.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_info),
                    contentDescription = null,
                    tint = AppColors.infoColor(),
                )
                Text(
                    modifier = Modifier.padding(start = 6.dp),
                    text = stringResource(id = R.string.regulat_charging_future_changes),
                    style = MaterialTheme.typography.bodyLarge,
                    color = AppColors.infoColor(),
                )
            }
        }
    }
}

/**
 * The state parameter is typed FenraNiaConstants, and only its RegulatedChargingScreenLoaded case
 * gets real content or notifications.
 */
@Composable
fun RegulatedChargingScreen(
    state: FenraNiaConstants,
    onRegulatedChargingHoursSwitched: (Boolean) -> Unit,
    onSnackbarDismissed: () -> Unit,
    onAlertDialogDismissed: () -> Unit,
    onBack: () -> Unit,
) {
    // Destructures the scope, style and top bar colours that are passed unchanged to
    // ScreenWithDrawerAndSnackbar.
    val (scope, style, topBarColors) = ScreenState()

    // An error without a message resource means the charger is offline
    if (state is RegulatedChargingScreenLoaded &&
        state.notify is ErrorMessage &&
        state.notify.errorRes == null
    ) {
        // The dialog is composed on every recomposition while the condition holds. It only goes
        // away once onAlertDialogDismissed leads to a state without that error.
        chargerOfflineDialog {
            onAlertDialogDismissed()
        }
    }

    ScreenWithDrawerAndSnackbar(
        scope = scope,
        style = style,
        colors = topBarColors,
        onBack = onBack,
        endContent = {},
        endContentToolbar = {},
        content = { paddingValues ->
            if (state is RegulatedChargingScreenLoaded) {
                // The smart cast from the is check lets the loaded state be passed on without a
                // cast.
                RegulatedChargingContent(
                    state = state,
                    modifier = Modifier.padding(paddingValues),
                    onRegulatedChargingHoursSwitched = onRegulatedChargingHoursSwitched,
                )
            } else {
                // Shown for every state that is not RegulatedChargingScreenLoaded.
                ScreenLoadingIndicator(
                    modifier =
                        Modifier.padding(
                            horizontal = 0.dp,
                            vertical = 0.dp,
                        ),
                )
            }
        },
        state = (state as? RegulatedChargingScreenLoaded)?.notify,
        onSnackbarDismissed = onSnackbarDismissed,
        titleRes = R.string.home_screen_regulated_charging_tile_title,
    )
}
