/*
 * Keeps composable lambdas as properties of one object, so each is a single instance that callers
 * can pass into slot parameters instead of building a new lambda on every recomposition. Text
 * lambdas look up string resources when they run. Icon lambdas draw a drawable with no content
 * description. The rest build settings rows, tiles and sections from fixed sample values with
 * no-op click handlers. Some of them read sibling properties, such as infoIcon or distanceUnit,
 * inside their bodies, and those are read only when the lambda is invoked.
 */
package app.settings.compose

import account.settings.DisplayMode
import account.settings.SettingsScreenLoaded
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.m
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.AppTheme
import app.charge.state.TextResource
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.common.viewmodel.SwitchState

// Shared composable lambdas used by the settings screen, its dialogs and its previews.
object SettingsComposableSingletons {
    /**
     * The RowScope receiver matches the content slot of Material3 buttons, so these lambdas can be
     * passed straight to dialog confirm or dismiss buttons.
     */
    val deleteButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.app_bar_delete))
    }

    val cancelButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.payment_error_dialog_cancel))
    }

    /**
     * Title and message lambdas take no receiver, which fits plain dialog slots such as an
     * AlertDialog title or text.
     */
    val deleteAccountTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.confirm_delete_account_popup_title))
    }

    val deleteAccountMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.confirm_delete_account_popup_message))
    }

    val signOutConfirm: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sign_out_dlg_btn_pos))
    }

    val signOutCancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sign_out_dlg_btn_neg))
    }

    val signOutTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.sign_out_dlg_title))
    }

    val signOutMessage: @Composable () -> Unit = {
        Text(stringResource(R.string.sign_out_dlg_msg))
    }

    val placeholder9: @Composable () -> Unit = {
    }

    /**
     * A null contentDescription leaves the icon out of accessibility announcements. The tint comes
     * from AppColors, while arrowIcon takes its tint from the Material colour scheme.
     */
    val errorIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(R.drawable.ic_error),
                contentDescription = null,
                modifier = Modifier.d(),
                tint = AppColors.iconTint()
            )
        }

    val arrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.arrowupforward1),
            contentDescription = null,
            modifier = Modifier.d(),
            tint = MaterialTheme.colorScheme.J()
        )
    }

    val placeholder12: @Composable () -> Unit = {
    }

    val placeholder13: @Composable () -> Unit = {
    }
    /**
     * Renders the full screen with a populated loaded state, for example distance units on the
     * left segment and the map-charger switch in LOADING_ON. It passes eighteen empty callbacks by
     * position, so their order and count must stay in step with the SettingsScreen parameter list.
     */
    val settingsPreview: @Composable () -> Unit = {
        SettingsScreen(
            SettingsScreenLoaded(
                username = "username",
                emailAddress = "user@user.com",
                address = "123 Test Lane, Test, 1000",
                homeCharger = "Home Pro",
                evs = "Tesla Model X",
                checkAddressAvailability = true,
                showHomechargerStatus = true,
                statusMessage = TextResource(R.string.manage_my_evs),
                energyAndEmissionsOn = true,
                temperatureSettingsLabel = TextResource(R.string.on_vs_off_on),
                electricityTariff = "Intelligent Octopus Go",
                distanceUnits = DualSegmentedButtonState.LEFT,
                isMapCharger = SwitchState.LOADING_ON,
                chargerSerial = "PC1326543",
                appVersion = "1.49.1",
                versionNumber = "v2.0.0 (1857)",
                displayMode = DisplayMode.STANDARD,
                isStoreBuild = true,
                isSummerTariff = SwitchState.OFF,
                appTheme = AppTheme.DEFAULT
            ),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Differs from accountInfoIcon only in its tint: this one uses the theme colour scheme, that
     * one uses AppColors.
     */
    val infoIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_info_circle),
            contentDescription = null,
            modifier = Modifier.m(4.dp).d(),
            tint = MaterialTheme.colorScheme.J()
        )
    }

    /**
     * Builds one standalone setting row, with infoIcon as the content on its right side and a
     * click handler that does nothing.
     */
    val chargerRow: @Composable () -> Unit = {
        SingleSetting(
            data =
                SingleSettingData(
                    titleRes = R.string.my_charger_title,
                    iconRes = R.drawable.ic_charger,
                    bodyString = "Home Pro",
                    onSettingClicked = {},
                    rightContent = infoIcon,
                )
        )
    }

    /**
     * LEFT_LOADING shows the segmented control with the left choice in its loading state, and both
     * click handlers do nothing.
     */
    val distanceUnit: @Composable () -> Unit = {
        DualChoiceSegmentedButton(
            leftString = R.string.distance_unit_mile,
            onClickLeft = {},
            rightString = R.string.distance_unit_km,
            onClickRight = {},
            state = DualSegmentedButtonState.LEFT_LOADING
        )
    }

    /**
     * Places the distanceUnit control as the right-hand content of a titled row, combining the two
     * lambdas above.
     */
    val distanceUnitsRow: @Composable () -> Unit = {
        TitleRightContentSetting(
            TitleRightContentSettingData(
                titleRes = R.string.setting_distance_units,
                rightContent = distanceUnit
            )
        )
    }

    /**
     * Shows a title resource paired with a fixed serial string as a read-only information line.
     */
    val chargerTitle: @Composable () -> Unit = {
        SettingInformation(R.string.my_charger_title, "PC1426543")
    }

    val accountInfoIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_info_circle),
            contentDescription = null,
            modifier = Modifier.m(4.dp).d(),
            tint = AppColors.iconTint()
        )
    }

    /**
     * Groups three rows in one tile. Only the third row sets rightContent, so the first two use
     * whatever SingleSettingData defaults to.
     */
    val chargerList: @Composable () -> Unit = {
        SettingTile(
            listOf(
                SingleSettingData(
                    titleRes = R.string.my_charger_title,
                    iconRes = R.drawable.ic_charger,
                    bodyString = "Home Pro",
                    onSettingClicked = {}
                ),
                SingleSettingData(
                    titleRes = R.string.manage_my_evs,
                    iconRes = R.drawable.ic_car,
                    bodyString = "Tesla Model X",
                    onSettingClicked = {}
                ),
                SingleSettingData(
                    titleRes = R.string.nav_my_tariff,
                    iconRes = R.drawable.ic_bolt_white,
                    bodyString = "Not Set",
                    rightContent = accountInfoIcon,
                    onSettingClicked = {}
                ),
            )
        )
    }

    /**
     * The first row gives both titleRes and titleString, the second adds only a body, and the
     * third gives just a title. This exercises each row shape inside a titled section.
     */
    val accountSection: @Composable () -> Unit = {
        SettingsSection(
            titleId = R.string.settings_account,
            listOf(
                SingleSettingData(
                    titleRes = R.string.my_charger_title,
                    titleString = "John Doe",
                    bodyString = "john.doe@mail.example",
                    onSettingClicked = {}
                ),
                SingleSettingData(
                    titleRes = R.string.profile_setup_change_address,
                    bodyString = "123 Test Lane, Test, 1000",
                    onSettingClicked = {}
                ),
                SingleSettingData(
                    titleRes = R.string.account_details_change_password_title,
                    onSettingClicked = {}
                ),
            ),
            modifier = Modifier.h()
        )
    }
}
