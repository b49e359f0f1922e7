/*
 * Renders the settings screen from a SettingsScreenState and hands each user action to a callback
 * supplied by the caller. SettingsScreen reads the loaded state to choose an optional confirmation
 * dialog and an error drawer. It then fills the scaffold body with SettingsScreenContent or a
 * loading indicator. SettingsScreenContent builds lists of SettingData rows and passes them to
 * SettingsSection and SettingTile, which separate rows with dividers and draw each one with
 * SingleSetting or TitleRightContentSetting. Toggles, the selected distance unit and all text come
 * from the state passed in, so rows change only when the caller supplies a new state.
 */
package app.settings.compose

import account.settings.DeleteAccountDialog
import account.settings.NoDialog
import account.settings.SettingsScreenLoaded
import account.settings.SettingsScreenLoading
import account.settings.SettingsScreenState
import account.settings.SignOutDialog
import androidx.annotation.StringRes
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.charge.state.ErrorMessage as ErrorState
import app.charge.state.TextResource
import app.charge.state.asString as resolve
import app.compose.singletons.isLeftState
import app.support.thenIf
import app.ui.singletons.ErrorDrawer
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.SwitchWithLoading
import app.ui.singletons.Tile
import app.ui.singletons.getScreenState
import app.ui.theme.ErrorRed
import app.ui.theme.segmentedButtonColors
import io.dalvevio.android.R
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.setting.model.DistanceUnit

/**
 * Entry point for the screen. Dialogs, the drawer and the body each check separately whether the
 * state is SettingsScreenLoaded, so a loading state shows only the indicator and never a dialog.
 */
@Composable
fun SettingsScreen(
    state: SettingsScreenState,
    onUserClicked: () -> Unit,
    onChangeAddress: () -> Unit,
    onChangePassword: () -> Unit,
    onMyChargerClicked: () -> Unit,
    onMyEVClicked: () -> Unit,
    onMyTariffClicked: () -> Unit,
    onSolarChargingClicked: () -> Unit,
    onDistanceUnitsChanged: (DistanceUnit) -> Unit,
    onSimulateGraphUsageDateChanged: (Boolean) -> Unit,
    onNotificationsChanged: (Boolean) -> Unit,
    onMobileAppTermsAndConditionsClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onSignOutConfirmed: () -> Unit,
    onSignOutDenied: () -> Unit,
    onDeleteAccount: () -> Unit,
    onDeleteAccountConfirmed: () -> Unit,
    onDeleteAccountDenied: () -> Unit,
    onErrorDrawClosed: () -> Unit,
) {
    // Dialogs are composed outside the scaffold and only for a loaded state, so moving to
    // SettingsScreenLoading removes any open dialog.
    if (state is SettingsScreenLoaded) {
        // The when has no else branch, so it relies on dialogState having exactly these three
        // cases; a new dialog type must get a branch here.
        when (state.dialogState) {
            // Tapping outside the dialog or pressing back calls onDeleteAccountDenied, the same
            // callback as Cancel, so dismissing is treated as a refusal.
            DeleteAccountDialog -> AlertDialog(
                onDismissRequest = onDeleteAccountDenied,
                confirmButton = {
                    TextButton(onClick = { onDeleteAccountConfirmed() }) {
                        // Uses the platform's own OK and Cancel strings rather than app resources.
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onDeleteAccountDenied) {
                        Text(text = stringResource(id = android.R.string.cancel))
                    }
                },
                title = {
                    Text(text = stringResource(id = R.string.setup_btn_delete_account))
                },
                text = {
                    Text(text = stringResource(id = R.string.delete_account_dialog_message))
                }
            )
            // Same layout as the delete dialog, with dismissal routed to onSignOutDenied. The
            // dialog stays open until the caller changes dialogState to NoDialog.
            SignOutDialog -> AlertDialog(
                onDismissRequest = onSignOutDenied,
                confirmButton = {
                    TextButton(onClick = onSignOutConfirmed) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onSignOutDenied) {
                        Text(text = stringResource(id = android.R.string.cancel))
                    }
                },
                title = {
                    Text(text = stringResource(id = R.string.setting_sign_out_title))
                },
                text = {
                    Text(text = stringResource(id = R.string.sign_out_dialog_message))
                }
            )
            // With no dialog pending nothing extra is composed.
            NoDialog -> Unit
        }
    }


    // The three screen-level values are destructured here and passed on in order. The drawer
    // effect below calls show() on drawerState.
    val (scope, drawerState, scaffoldState) = getScreenState()

    // Arguments are positional, so their order must match the scaffold's parameter list. The third
    // lambda supplies drawer content and the fourth supplies the body, which receives the scaffold
    // padding.
    ScreenWithDrawerAndSnackbar(
        scope,
        drawerState,
        scaffoldState,
        {},
        {},
        {
            // The drawer content exists only while notify is an ErrorState. Clearing notify
            // through onErrorDrawClosed removes it.
            if (state is SettingsScreenLoaded && state.notify is ErrorState) {
                // Keyed on Unit, the effect runs once each time this branch enters composition,
                // not on every recomposition. A second error that arrives while notify is still an
                // ErrorState does not call show() again.
                LaunchedEffect(Unit) {
                    drawerState.show()
                }
                // show() has already been requested above, so when errorRes is null the drawer
                // opens with no ErrorDrawer inside it.
                if ((state.notify as ErrorState).errorRes != null) {
                    // Both the primary button and dismissing the drawer call onErrorDrawClosed, so
                    // the caller has a single place to clear the error. The secondary action does
                    // nothing.
                    ErrorDrawer(
                        errorMainText = TextResource((state.notify as ErrorState).errorRes!!),
                        primaryCtaTextResId = R.string.action_close,
                        onPrimaryCta = onErrorDrawClosed,
                        onSecondaryCta = {},
                        onDismissBottomDrawer = onErrorDrawClosed
                    )
                }
            }
        },
        { padding ->
            if (state is SettingsScreenLoaded) {
                // Scaffold padding is applied before the 16 dp side margin, so the content clears
                // the scaffold's bars and also keeps a fixed inset from the screen edges.
                SettingsScreenContent(
                    state = state,
                    onUserClicked = onUserClicked,
                    onChangeAddress = onChangeAddress,
                    onChangePassword = onChangePassword,
                    onMyChargerClicked = onMyChargerClicked,
                    onMyEVClicked = onMyEVClicked,
                    onMyTariffClicked = onMyTariffClicked,
                    onSolarChargingClicked = onSolarChargingClicked,
                    onDistanceUnitsChanged = onDistanceUnitsChanged,
                    onNotificationsChanged = onNotificationsChanged,
                    onSimulateGraphUsageDateChanged = onSimulateGraphUsageDateChanged,
                    onMobileAppTermsAndConditionsClicked = onMobileAppTermsAndConditionsClicked,
                    onSignOutClicked = onSignOutClicked,
                    onDeleteAccount = onDeleteAccount,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .padding(horizontal = 16.dp)
                )
            } else if (state == SettingsScreenLoading) {
                // Any state that is neither loaded nor SettingsScreenLoading leaves the body
                // empty.
                ScreenLoadingIndicator(Modifier.fillMaxSize())
            }
        },
        null,
        {},
    ) {}
}

/**
 * Stateless body of the loaded screen. Every interaction goes out through the callbacks, and the
 * sections appear in a fixed order: charging, account, app, optional QA, legal, sign out, delete,
 * then read-only information.
 */
@Composable
private fun SettingsScreenContent(
    state: SettingsScreenLoaded,
    onUserClicked: () -> Unit,
    onChangeAddress: () -> Unit,
    onChangePassword: () -> Unit,
    onMyChargerClicked: () -> Unit,
    onMyEVClicked: () -> Unit,
    onMyTariffClicked: () -> Unit,
    onSolarChargingClicked: () -> Unit,
    onDistanceUnitsChanged: (DistanceUnit) -> Unit,
    onNotificationsChanged: (Boolean) -> Unit,
    onSimulateGraphUsageDateChanged: (Boolean) -> Unit,
    onMobileAppTermsAndConditionsClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
    onDeleteAccount: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The column scrolls vertically with a scroll state remembered here, so the scroll position
    // lasts across recompositions but is lost when the composable leaves composition.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text = stringResource(id = R.string.v2_settings_screen_title),
            color = Color.White,
            style = MaterialTheme.typography.headlineMedium
        )

        Spacer(modifier = Modifier.height(22.dp))

        // The solar entry must stay last in this list, because the dropLastWhile below can only
        // remove items from the end.
        val chargingSettings = listOf(
            SingleSettingData(
                titleRes = R.string.my_charger_title,
                iconRes = R.drawable.ic_charger,
                bodyString = state.chargerType,
                onSettingClicked = onMyChargerClicked
            ),
            SingleSettingData(
                titleString = state.myEVSettingTitle.resolve(),
                iconRes = R.drawable.ic_car,
                bodyString = state.vehicleDetails,
                onSettingClicked = onMyEVClicked
            ),
            SingleSettingData(
                bodyRes = if (state.showTariffNotSet) R.string.wifi_network_not_set else null,
                bodyString = if (!state.showTariffNotSet) state.tariffName else null,
                rightContent = if (state.showTariffNotSet) {
                    {
                        // The warning icon is added only when no tariff is set, together with the
                        // resource-based body text. Otherwise the tariff name is used and no right
                        // content is shown.
                        Icon(
                            imageVector = Icons.Filled.Warning,
                            contentDescription = null
                        )
                    }
                } else {
                    // With a null rightContent, SingleSetting also leaves off the 16 dp end
                    // padding reserved for right content.
                    null
                },
                titleRes = R.string.nav_my_tariff,
                iconRes = R.drawable.ic_tariff_bolt_white,
                onSettingClicked = { onMyTariffClicked() }
            ),
            SingleSettingData(
                titleRes = R.string.Solar_Settings_Toggle_Title,
                iconRes = R.drawable.ic_sunny,
                bodyString = state.solarChargingEnabledText.resolve(),
                onSettingClicked = onSolarChargingClicked
            )
        )

        // Worked example: four charging rows with showSolarCharging false. The last row matches
        // the predicate and is dropped, the third row does not match, so three rows remain. With
        // the flag true, all four are shown.
        SettingsSection(
            title = R.string.setting_charging_settings,
            // Trailing solar entries are left out while solar isn't supported
            settingsData = chargingSettings.dropLastWhile {
                // Rows are identified by their title resource, so changing the solar row's
                // titleRes would stop it from being hidden.
                it.titleRes == R.string.Solar_Settings_Toggle_Title && !state.showSolarCharging
            }
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The user row uses plain strings for both title and body. The change-password row has no
        // body, so it shows only its title.
        SettingsSection(
            title = R.string.settings_account,
            settingsData = listOf(
                SingleSettingData(
                    titleString = state.userName,
                    bodyString = state.userEmailAddress,
                    onSettingClicked = onUserClicked
                ),
                SingleSettingData(
                    titleRes = R.string.profile_setup_change_address,
                    bodyString = state.address,
                    onSettingClicked = onChangeAddress
                ),
                SingleSettingData(
                    titleRes = R.string.account_details_change_password_title,
                    onSettingClicked = onChangePassword
                )
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The distance-unit row uses TitleRightContentSettingData, so the row itself is not
        // clickable. The unit changes only through the two segment buttons, which pass MILE on the
        // left and KM on the right.
        SettingsSection(
            title = R.string.setting_app_settings,
            settingsData = listOf(
                TitleRightContentSettingData(
                    titleRes = R.string.setting_distance_units,
                    rightContent = {
                        DualChoiceSegmentedButton(
                            leftLabel = R.string.distance_unit_mile,
                            onLeftClick = {
                                onDistanceUnitsChanged.invoke(DistanceUnit.MILE)
                            },
                            rightLabel = R.string.distance_unit_km,
                            onRightClick = {
                                onDistanceUnitsChanged.invoke(DistanceUnit.KM)
                            },
                            buttonState = state.distanceUnitButtonState
                        )
                    }
                ),
                SingleSettingData(
                    titleRes = R.string.setting_notifications_title,
                    bodyRes = R.string.setting_notifications_desc,
                    rightContent = {
                        SwitchWithLoading(
                            state = state.notificationsSwitchState,
                            onSwitched = onNotificationsChanged
                        )
                    }
                )
            )
        )

        // The spacer is inside the condition, so hiding the QA section leaves only the single 20
        // dp gap before the legal section.
        if (state.showQASettings) {
            Spacer(modifier = Modifier.height(20.dp))

            SettingsSection(
                title = R.string.setting_qa_settings,
                settingsData = listOf(
                    SingleSettingData(
                        titleRes = R.string.setting_qa_simulate_usage_graph_data_title,
                        bodyRes = R.string.setting_qa_simulate_usage_graph_data_desc,
                        rightContent = {
                            SwitchWithLoading(
                                state = state.simulateUsageGraphData,
                                onSwitched = onSimulateGraphUsageDateChanged
                            )
                        }
                    )
                )
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        // overrideColor forces the title to onSurface, even though a clickable row would otherwise
        // be tinted primary.
        SettingsSection(
            title = R.string.bt_charger_legal,
            settingsData = listOf(
                SingleSettingData(
                    titleRes = R.string.mobile_app_terms_and_conditions,
                    onSettingClicked = onMobileAppTermsAndConditionsClicked,
                    rightContent = {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                            contentDescription = null
                        )
                    },
                    overrideColor = MaterialTheme.colorScheme.onSurface
                )
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        // Sign out and delete are separate tiles without section titles, so each shows as a
        // standalone card with no dividers.
        SettingTile(
            settings = listOf(
                SingleSettingData(
                    titleRes = R.string.setting_sign_out_title,
                    iconRes = R.drawable.ic_sign_out,
                    onSettingClicked = onSignOutClicked,
                )
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        // ErrorRed overrides the tint of the icon and the title, because overrideColor takes
        // precedence over the clickable-based colour choice.
        SettingTile(
            settings = listOf(
                SingleSettingData(
                    titleRes = R.string.setup_btn_delete_account,
                    iconRes = R.drawable.ic_bin,
                    onSettingClicked = onDeleteAccount,
                    overrideColor = ErrorRed
                )
            )
        )

        Spacer(modifier = Modifier.height(20.dp))

        // The charger ID, firmware and app version rows are read-only text with no callbacks.
        SettingInformation(title = R.string.profile_setup_charger_id, bodyString = state.chargerId)

        Spacer(modifier = Modifier.height(20.dp))

        SettingInformation(
            title = R.string.charger_advanced_settings_firmware_version,
            bodyString = state.firmwareVersion
        )

        Spacer(modifier = Modifier.height(20.dp))

        SettingInformation(title = R.string.bt_charger_app_version, bodyString = state.appVersion)

        // The larger final spacer adds space below the last information row at the end of the
        // scroll.
        Spacer(modifier = Modifier.height(86.dp))
    }
}


/**
 * Draws a section heading above a single SettingTile containing the given rows. The modifier
 * applies to the whole column, not to the tile.
 */
@Composable
fun SettingsSection(
    @StringRes title: Int,
    settingsData: List<SettingData>,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(id = title),
            style = MaterialTheme.typography.titleSmall
        )

        Spacer(modifier = Modifier.height(10.dp))

        SettingTile(
            settings = settingsData
        )
    }
}

/**
 * Icon, title and body all choose their colour the same way: overrideColor if set, otherwise
 * primary when onSettingClicked is set, otherwise onSurface. The click handler itself is attached
 * by SettingTile, not here.
 */
@Composable
fun SingleSetting(data: SingleSettingData, modifier: Modifier = Modifier) {
    // The row fills the full width and uses the default top alignment, so the icon lines up with
    // the title rather than with the centre of a two-line entry.
    Row(modifier = modifier.fillMaxWidth()) {
        if (data.iconRes != null) {
            Icon(
                painter = painterResource(id = data.iconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = 10.dp),
                tint = data.overrideColor ?: if (data.onSettingClicked != null) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
            )
        }

        // The text column takes all the width left over after the icon and the right content. The
        // 16 dp end padding is requested only when right content is present.
        Column(
            modifier = Modifier
                .weight(1f)
                .thenIf(data.rightContent != null) { padding(end = 16.dp) },
            horizontalAlignment = Alignment.Start
        ) {
            // titleString wins over titleRes. The guard means titleRes is non-null whenever
            // titleString is null, so the !! below cannot fail.
            if (data.titleRes != null || data.titleString != null) {
                Text(
                    text = data.titleString ?: stringResource(id = data.titleRes!!),
                    color = data.overrideColor ?: if (data.onSettingClicked != null) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    },
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge
                )
            }

            // The body follows the same precedence as the title, plain string first. It is limited
            // to one line and ends with an ellipsis when too long. The title has no line limit.
            if (data.bodyRes != null || data.bodyString != null) {
                Text(
                    text = data.bodyString ?: stringResource(id = data.bodyRes!!),
                    modifier = Modifier.padding(top = 6.dp),
                    color = data.overrideColor ?: MaterialTheme.colorScheme.onSurface,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // Right content, such as a switch or an icon, is drawn last, at the end of the row.
        data.rightContent?.invoke()
    }
}

/**
 * Single-line row with a title and right content, centred vertically. Either titleString or
 * titleRes must be non-null, otherwise the !! throws during composition.
 */
@Composable
fun TitleRightContentSetting(data: TitleRightContentSettingData, modifier: Modifier = Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The title takes all the width not used by the right content, so the right content stays
        // at the end of the row.
        Text(
            text = data.titleString ?: stringResource(id = data.titleRes!!),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyLarge
        )

        data.rightContent?.invoke()
    }
}

/**
 * Read-only label and value pair. The label is the resource string in upper case at 70% opacity,
 * above the value at full onSurface colour.
 */
@Composable
fun SettingInformation(
    @StringRes title: Int,
    bodyString: String,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Kotlin's uppercase() ignores the device locale, so the label is upper-cased the same way
        // on every device.
        Text(
            text = stringResource(id = title).uppercase(),
            modifier = Modifier.padding(bottom = 3.dp),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
            style = MaterialTheme.typography.labelMedium
        )

        Text(
            text = bodyString,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Two-option toggle. The left segment is selected when isLeftState() is true and the right one
 * otherwise, so exactly one segment is always selected. Clicking a segment only calls back; the
 * selection changes only when a new buttonState arrives.
 */
@Composable
fun DualChoiceSegmentedButton(
    @StringRes leftLabel: Int,
    onLeftClick: () -> Unit,
    @StringRes rightLabel: Int,
    onRightClick: () -> Unit,
    buttonState: DualSegmentedButtonState,
    modifier: Modifier = Modifier
) {
    // The fixed 125 dp width is shared by both segments.
    SingleChoiceSegmentedButtonRow(modifier = modifier.width(125.dp)) {
        // Only the outer corners are rounded: start corners on the left segment and end corners on
        // the right, so the pair reads as one control.
        SegmentedButton(
            selected = buttonState.isLeftState(),
            onClick = onLeftClick,
            shape = RoundedCornerShape(topStart = 3.dp, bottomStart = 3.dp),
            colors = segmentedButtonColors(),
            border = SegmentedButtonDefaults.borderStroke(segmentedButtonColors().activeBorderColor, 3.dp),
            icon = {},
            label = {
                Text(
                    text = stringResource(id = leftLabel),
                    color = if (buttonState.isLeftState()) {
                        // Label colours are set by hand to match the selection. The left label is
                        // active when isLeftState() is true, and the right label below uses the
                        // opposite.
                        segmentedButtonColors().activeContentColor
                    } else {
                        segmentedButtonColors().inactiveContentColor
                    },
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        )

        SegmentedButton(
            selected = !buttonState.isLeftState(),
            onClick = onRightClick,
            shape = RoundedCornerShape(topEnd = 3.dp, bottomEnd = 3.dp),
            colors = segmentedButtonColors(),
            border = SegmentedButtonDefaults.borderStroke(segmentedButtonColors().activeBorderColor, 3.dp),
            icon = {},
            label = {
                Text(
                    text = stringResource(id = rightLabel),
                    color = if (buttonState.isLeftState()) {
                        segmentedButtonColors().inactiveContentColor
                    } else {
                        segmentedButtonColors().activeContentColor
                    },
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        )
    }
}

/**
 * Lays out rows inside one Tile with 18 dp side padding and 20 dp top and bottom padding. Dividers
 * go between rows, never after the last one, and an empty list gives an empty tile.
 */
@Composable
fun SettingTile(settings: List<SettingData>, modifier: Modifier = Modifier) {
    Tile(
        modifier,
        PaddingValues(horizontal = 18.dp, vertical = 20.dp),
        Alignment.Start,
    ) {
        // Worked example with three rows: row 0 gets 0 dp top and 16 dp bottom, then a divider;
        // row 1 gets 16 dp on both sides, then a divider; row 2 gets 16 dp top and 0 dp bottom.
        // The tile's own padding sets the outer edges.
        settings.forEachIndexed { index, data ->
            val isLast = index == settings.lastIndex

            // A SettingData that is neither of these two types draws nothing, but still adds a
            // divider unless it is last.
            when (data) {
                is SingleSettingData -> {
                    SingleSetting(
                        data = data,
                        modifier = Modifier
                            .padding(
                                top = if (index != 0) {
                                    16.dp
                                } else {
                                    0.dp
                                },
                                bottom = if (!isLast) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            )
                            .thenIf(data.onSettingClicked != null) {
                                // clickable comes after padding in the chain, so the 16 dp spacing
                                // around the row does not react to taps. The !! relies on the
                                // thenIf condition that onSettingClicked is set.
                                clickable(onClick = data.onSettingClicked!!)
                            }
                    )
                }

                is TitleRightContentSettingData -> {
                    // Gets the same spacing as single rows but no click handling, since
                    // TitleRightContentSettingData has no click callback.
                    TitleRightContentSetting(
                        data = data,
                        modifier = Modifier
                            .padding(
                                top = if (index != 0) {
                                    16.dp
                                } else {
                                    0.dp
                                },
                                bottom = if (!isLast) {
                                    16.dp
                                } else {
                                    0.dp
                                }
                            )
                    )
                }
            }


            // Each divider is 0.5 dp in onSurface colour and sits midway between rows, giving 16
            // dp of space on each side.
            if (!isLast) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 0.5.dp,
                    color = MaterialTheme.colorScheme.onSurface
                )
            }
        }
    }
}
