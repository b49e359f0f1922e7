/*
 * Renders the charger detail screen from a ChargerUiState. MyChargerScreen shows a loading
 * indicator until the state is MyChargerScreenLoaded, then shows MyChargerScreenContent. It also
 * sends the loaded state's notify message to an offline dialog, the avoid-peak-charging drawer and
 * the scaffold's messageResource. MyChargerScreenContent lays out a scrollable column: charger
 * name, image, connectivity chip, optional prompts and a tile of settings. Neither function keeps
 * state of its own. Every tap goes up through onUserSelection or onSettingChange, so the caller
 * applies each change and recomposes the screen with a new state.
 */
package charge.device.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.charge.device.viewmodel.MyChargerUserSelection
import io.dalvevio.android.home.domain.ChargerState
import app.charge.state.ErrorMessage
import app.charge.state.InfoMessage
import app.charge.state.TextResource
import app.charge.state.asString
import app.telnotra.ChargerUiState
import app.telnotra.MyChargerScreenLoaded
import app.compose.singletons.HowEpodWorksTile as HowYourChargerWorksTile
import app.home.compose.AvoidPeakChargingDrawer
import app.ui.singletons.ChargerOfflineDialog as chargerOfflineDialog
import app.ui.singletons.getScreenState
import app.ui.singletons.WarningPromptWithCta
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.Tile
import app.ui.singletons.backgroundBrush
import colors.ConnectingDotColor
import colors.InactiveChipColor
import colors.OfflineDotColor
import colors.OnlineChipColor
import colors.OnlineDotColor
import kotlinx.coroutines.launch

/**
 * Screen shell that chooses between loading and loaded content and turns the state's notify value
 * into a dialog, a drawer or a scaffold message.
 */
@Composable
fun MyChargerScreen(
    state: ChargerUiState,
    onBack: () -> Unit,
    onBottomSheetClosed: () -> Unit,
    onSnackbarDismissed: () -> Unit,
    onAlertDialogDismissed: () -> Unit,
    onUserSelection: (MyChargerUserSelection) -> Unit,
    onSettingChange: (ChargerSettingType, Boolean) -> Unit,
) {
    // The three values from getScreenState are handed to the scaffold below. The drawer lambda
    // shares scaffoldScope and baseScreenViewState to open and close itself.
    val (scaffoldScope, baseScreenViewState, scaffoldState) = getScreenState()
    (state as? MyChargerScreenLoaded)?.notify?.let {
        // An ErrorMessage with a null errorRes is treated as the charger being offline and shows
        // the offline dialog, whose dismissal reports through onAlertDialogDismissed. Any other
        // notify value, or an ErrorMessage with a resource, shows no dialog here. The same value
        // is still passed as messageResource below.
        if (it is ErrorMessage && it.errorRes == null) {
            chargerOfflineDialog {
                onAlertDialogDismissed()
            }
        }
    }

    // This is null while the state is not loaded, so no message is passed to the scaffold during
    // loading.
    val notifyOrNull = (state as? MyChargerScreenLoaded)?.notify

    ScreenWithDrawerAndSnackbar (
        drawerScope = scaffoldScope,
        baseScreenViewState = baseScreenViewState,
        scaffoldState = scaffoldState,
        onBack = onBack,
        onBottomSheetClosed = onBottomSheetClosed,
        drawerContent = {
            (state as? MyChargerScreenLoaded)?.let { myChargerState ->
                if (myChargerState.notify is InfoMessage) {
                    // Because the key is Unit, show runs once when this branch enters composition
                    // and does not run again on later recompositions. If notify stops being an
                    // InfoMessage, the branch leaves composition and the effect is cancelled. A
                    // later InfoMessage then enters the branch again and launches show again.
                    LaunchedEffect(Unit) {
                        baseScreenViewState.show()
                    }
                    AvoidPeakChargingDrawer {
                        // The drawer's close callback is not a coroutine, so hide is launched in
                        // scaffoldScope and the callback returns at once.
                        scaffoldScope.launch { baseScreenViewState.hide() }
                    }
                }
            }
        },
        body = { padding ->
            (state as? MyChargerScreenLoaded)?.let {
                // The let block returns Unit, which is non-null, so the elvis branch runs only
                // when the cast fails. For example, any state that is not MyChargerScreenLoaded
                // shows LoadingIndicator with the same scaffold padding.
                MyChargerScreenContent(
                    state = it,
                    modifier = Modifier.padding(padding),
                    onUserSelection = onUserSelection,
                    onSettingChange = onSettingChange,
                )
            } ?: LoadingIndicator(Modifier.padding(padding))
        },
        messageResource = notifyOrNull,
        onSnackbarDismissed = onSnackbarDismissed,
        titleRes = R.string.my_charger_title,
    )
}

/**
 * Stateless layout of a loaded charger. Each interactive element maps to one
 * MyChargerUserSelection value or one ChargerSettingType passed to the callbacks.
 */
@Composable
fun MyChargerScreenContent(
    modifier: Modifier = Modifier,
    state: MyChargerScreenLoaded,
    onUserSelection: (MyChargerUserSelection) -> Unit,
    onSettingChange: (ChargerSettingType, Boolean) -> Unit,
) {
    // main content in a scrollable column
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundBrush())
    ) {
        // The outer column carries the background and fills the area. This inner column is the one
        // that scrolls, and rememberScrollState keeps its scroll position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(24.dp))
            Text(
                text = state.chargerName.asString(),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(18.dp))
            Image(
                painter = painterResource(state.chargerImageResource),
                contentDescription = null
            )

            // chip background depends on whether the charger is online
            val chipColor = if (state.chargerState == ChargerState.ONLINE) OnlineChipColor else InactiveChipColor

            // This when is an expression with no else, so it compiles only while it covers every
            // ChargerState value. For example, CONNECTING gives the inactive chip colour with the
            // connecting dot colour.
            val dotColor = when (state.chargerState) {
                ChargerState.OFFLINE -> OfflineDotColor
                ChargerState.ONLINE -> OnlineDotColor
                ChargerState.CONNECTING -> ConnectingDotColor
            }

            // The chip is disabled and has an empty onClick, so it only shows status.
            // disabledContainerColor is set to the same chipColor so the disabled chip keeps the
            // online or inactive background instead of the default disabled one.
            SuggestionChip(
                onClick = {},
                label = {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = state.chargerConnectivityStatus.asString(),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // The dot is a 9dp canvas. drawCircle with no centre or radius fills it,
                        // centred, with a diameter equal to the canvas's smaller side.
                        Canvas(
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .size(9.dp)
                        ) {
                            drawCircle(color = dotColor)
                        }
                    }
                },
                modifier = Modifier,
                enabled = false,
                shape = RoundedCornerShape(40.dp),
                colors = SuggestionChipDefaults.suggestionChipColors(
                    containerColor = chipColor,
                    disabledContainerColor = chipColor
                ),
                border = SuggestionChipDefaults.suggestionChipBorder(enabled = false)
            )

            // The spacer sits inside the let so that the 12dp gap appears only when there is an
            // update string to show.
            state.chargerUpdatedString?.let {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = it.asString(),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Spacer(Modifier.height(24.dp))

            // When the flag is set, the offline prompt is shown and its call-to-action sends
            // LEARN_WHAT_YOU_CAN_DO. Its trailing spacer is also conditional, so a hidden prompt
            // leaves no gap.
            if (state.showChargerOfflinePrompt) {
                WarningPromptWithCta(
                    message = TextResource(R.string.my_charger_screen_offline_prompt_message),
                    onCTA = { onUserSelection(MyChargerUserSelection.LEARN_WHAT_YOU_CAN_DO) },
                    ctaString = TextResource(R.string.my_charger_screen_learn_what_you_can_do_cta)
                )
                Spacer(Modifier.height(18.dp))
            }

            // The how-it-works tile and its spacer appear only when the state asks for them, and
            // tapping the tile sends HOW_YOUR_CHARGER_WORKS.
            if (state.showHowYourChargerWorksTile) {
                HowYourChargerWorksTile {
                    onUserSelection(MyChargerUserSelection.HOW_YOUR_CHARGER_WORKS)
                }
                Spacer(Modifier.height(16.dp))
            }

            Tile(
                contentPadding = PaddingValues(horizontal = 18.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The whole Wi-Fi block, divider included, depends on the subtitle being non-null.
                // The null check is what lets wifiSubtitle be used below without a null-safe call.
                if (state.wifiSubtitle != null) {
                    Spacer(Modifier.height(20.dp))
                    // Both the row and the title text inside it are clickable and send the same
                    // WIFI selection. A tap anywhere on the row, icon included, opens the Wi-Fi
                    // option.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable { onUserSelection(MyChargerUserSelection.WIFI) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.wifi_symbol),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 10.dp)
                        )
                        Text(
                            text = stringResource(R.string.wifi_network),
                            color = Color.White,
                            style = MaterialTheme.typography.bodyLarge,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onUserSelection(MyChargerUserSelection.WIFI) }
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    // The 36dp start padding indents the subtitle relative to the row above it.
                    Text(
                        text = state.wifiSubtitle.asString(),
                        modifier = Modifier.padding(start = 36.dp),
                        style = MaterialTheme.typography.bodySmall
                    )
                    Spacer(Modifier.height(18.dp))
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp),
                        color = Color.White
                    )
                }

                Spacer(Modifier.height(12.dp))
                // The three setting rows follow one pattern. Enabled and switchState come from the
                // matching setting in the state, and the type tells the caller which setting
                // changed when onSettingChange fires with the new Boolean.
                ChargerSettingRow(
                    enabled = state.approvePlugInSetting.enabled,
                    switchState = state.approvePlugInSetting.switchState,
                    iconRes = R.drawable.approve,
                    titleRes = R.string.approve_each_plug_in,
                    type = ChargerSettingType.APPROVE_PLUGIN,
                    onSettingChange = onSettingChange,
                    descRes = R.string.approve_each_plug_in_desc
                )
                ChargerSettingRow(
                    enabled = state.lockChargerButtonsSetting.enabled,
                    switchState = state.lockChargerButtonsSetting.switchState,
                    iconRes = R.drawable.padlock,
                    titleRes = R.string.lock_charger_buttons,
                    type = ChargerSettingType.LOCK_CHARGER_BUTTONS,
                    onSettingChange = onSettingChange,
                    descRes = R.string.lock_charger_buttons_desc
                )
                ChargerSettingRow(
                    enabled = state.sleepWhenInactiveSetting.enabled,
                    switchState = state.sleepWhenInactiveSetting.switchState,
                    iconRes = R.drawable.moon,
                    titleRes = R.string.sleep_when_inactive,
                    type = ChargerSettingType.SLEEP_WHEN_INACTIVE,
                    onSettingChange = onSettingChange,
                    descRes = R.string.sleep_when_inactive_desc
                )

                // Only the enabled flag of avoidPeakChargingSetting is read here. It decides
                // whether the regulated-charging link and its divider appear, and tapping the link
                // sends ON_REGULATED_CHARGING_LEARN_MORE.
                if (state.avoidPeakChargingSetting.enabled) {
                    Text(
                        text = stringResource(id = R.string.home_screen_regulated_charging_tile_title),
                        color = MaterialTheme.colorScheme.primary,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = Modifier.fillMaxWidth()
                            .clickable { onUserSelection(MyChargerUserSelection.ON_REGULATED_CHARGING_LEARN_MORE) }
                            .padding(bottom = 20.dp)
                    )
                    Divider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(0.5.dp),
                        color = Color.White
                    )
                    Spacer(Modifier.height(16.dp))
                }

                // The advanced settings link is always shown, whatever the charger's state, and
                // sends ADVANCED_SETTINGS.
                Text(
                    text = stringResource(id = R.string.charger_advanced_settings_title),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier.fillMaxWidth()
                        .clickable { onUserSelection(MyChargerUserSelection.ADVANCED_SETTINGS) }
                        .padding(bottom = 20.dp)
                )
            }
            // This spacer adds room after the tile at the end of the scrolled content.
            Spacer(Modifier.height(20.dp))
        }
    }
}
