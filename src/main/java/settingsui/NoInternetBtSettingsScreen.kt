package settingsui

import account.settings.ChargeTargetInfoDrawer
import account.settings.SolveLiaScreenState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.asString
import app.settings.compose.SingleSettingTile
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.Tile
import charge.device.compose.SolveLiaSection
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType

/**
 * The settings tab of offline (Bluetooth) mode: the user, the charger's switches over Bluetooth,
 * the charger's energy count and firmware, the app version, and the account actions.
 */
@Composable
fun noInternetBtSettingsScreen(
    state: SolveLiaScreenState,
    onSettingEnabled: (Boolean, ChargerSettingType) -> Unit,
    onChargeLimit: () -> Unit,
    onLocation: () -> Unit,
    onAbout: () -> Unit,
    onHelp: () -> Unit,
    onNoInternet: () -> Unit,
    onDeleteAccount: () -> Unit,
    onClearDialog: () -> Unit,
    onSaveSettings: () -> Unit,
    onSignOut: () -> Unit,
    onScheduleDialogClosed: () -> Unit,
    onTerms: () -> Unit,
    onTcsLastAccepted: () -> Unit,
    onMarketingOptIn: (Boolean) -> Unit,
) {
    if (state !is ChargeTargetInfoDrawer) {
        ScreenLoadingIndicator(Modifier.fillMaxSize())
        return
    }
    // The sign-out and delete-account confirmations; dismissing either clears the pending dialog.
    if (state.savingFlags.isSaving) {
        ConfirmDialog(R.string.sign_out_dlg_title, R.string.sign_out_dlg_msg, onSignOut, onClearDialog)
    } else if (state.savingFlags.isDeletion) {
        ConfirmDialog(R.string.confirm_delete_account_popup_title, R.string.confirm_delete_account_popup_message, onDeleteAccount, onClearDialog)
    }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 18.dp)) {
        Spacer(Modifier.height(16.dp))
        Tile(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
            Text(state.account.fullName, style = MaterialTheme.typography.titleMedium)
            Text(state.account.email, style = MaterialTheme.typography.bodyMedium)
            Text(state.account.address, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(Modifier.height(16.dp))
        Tile(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
            val filters = state.filters
            SolveLiaSection(
                approvePlugIn = filters.approvePlugin.settingPresent,
                approvePlugInSettingSwitchState = filters.approvePlugin.setting,
                lockChargerButtons = filters.lockButtons.settingPresent,
                lockChargerButtonsSettingSwitchState = filters.lockButtons.setting,
                sleepWhenInactive = filters.sleepWhenInactive.settingPresent,
                sleepWhenInactiveSettingSwitchState = filters.sleepWhenInactive.setting,
                sleepWhenInactiveEnabled = state.hasLocalAuthenticationSupport,
                onSettingChange = { type, enabled -> onSettingEnabled(enabled, type) },
            )
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.settings_firmware_same_version), Modifier.weight(1f))
                Switch(checked = state.downloading, onCheckedChange = onMarketingOptIn)
            }
        }
        Spacer(Modifier.height(16.dp))
        Tile(contentPadding = androidx.compose.foundation.layout.PaddingValues(16.dp)) {
            Text("${stringResource(R.string.charger_advanced_settings_charger_id)}: ${state.fenraNiaId}")
            Text(state.energyCount.asString())
            Text("${stringResource(R.string.charger_advanced_settings_firmware_version)}: ${state.deviceFirmwareVersion} (${state.deviceFirmwareModel})")
            Text("${stringResource(R.string.app_version)}: ${state.appVersion}")
        }
        Spacer(Modifier.height(16.dp))
        SingleSettingTile(titleRes = R.string.settings_about, onClick = onAbout)
        SingleSettingTile(titleRes = R.string.settings_help, onClick = onHelp)
        SingleSettingTile(titleRes = R.string.mobile_app_terms_and_conditions, onClick = onTerms)
        SingleSettingTile(titleRes = R.string.setting_sign_out_title, onClick = onSaveSettings)
        SingleSettingTile(titleRes = R.string.setup_btn_delete_account, onClick = onNoInternet)
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun ConfirmDialog(title: Int, message: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) = AlertDialog(
    onDismissRequest = onDismiss,
    confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) } },
    dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    title = { Text(stringResource(title)) },
    text = { Text(stringResource(message)) },
)
