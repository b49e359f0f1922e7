package settingsui

import account.settings.ChargeTargetInfoDrawer
import account.settings.SolveLiaScreenState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.charge.state.ErrorMessage
import app.charge.state.asString
import app.settings.compose.NoInternetBtSettingsSingletons
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.batteryBrush
import app.ui.theme.switchColors
import charge.device.compose.ChargerSettingRow
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.domain.ChargerSetting
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType

/**
 * The offline (Bluetooth charger) settings screen: the user and address, the charger's three
 * switches, the charger's and the app's versions, links, sign-out and delete-account with their
 * confirmation dialogs (savingFlags.isSaving / isDeletion).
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
        ScreenLoadingIndicator()
        return
    }
    if (state.savingFlags.isSaving) {
        AlertDialog(
            onDismissRequest = onClearDialog,
            title = NoInternetBtSettingsSingletons.signOutDialogTitle,
            text = NoInternetBtSettingsSingletons.signOutDialogMessage,
            confirmButton = { TextButton(onClick = onSignOut, content = NoInternetBtSettingsSingletons.signOutPositiveButton) },
            dismissButton = { TextButton(onClick = onClearDialog, content = NoInternetBtSettingsSingletons.signOutNegativeButton) },
        )
    }
    if (state.savingFlags.isDeletion) {
        AlertDialog(
            onDismissRequest = onClearDialog,
            title = NoInternetBtSettingsSingletons.deleteAccountTitle,
            text = NoInternetBtSettingsSingletons.deleteAccountMessage,
            confirmButton = { TextButton(onClick = onDeleteAccount, content = NoInternetBtSettingsSingletons.deleteButton) },
            dismissButton = { TextButton(onClick = onClearDialog, content = NoInternetBtSettingsSingletons.cancelButton) },
        )
    }
    val onSettingChange: (ChargerSettingType, Boolean) -> Unit = { type, enabled -> onSettingEnabled(enabled, type) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(batteryBrush())
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
    ) {
        Spacer(Modifier.height(20.dp))
        Text(stringResource(R.string.v2_settings_screen_title), color = Color.White, style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(16.dp))
        Text(state.account.fullName, color = Color.White, style = MaterialTheme.typography.titleMedium)
        Text(state.account.email, color = Color.White, style = MaterialTheme.typography.bodyMedium)
        Text(
            state.account.address,
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.clickable(onClick = onLocation)
        )
        Spacer(Modifier.height(16.dp))
        SettingRow(state.filters.approvePlugin, R.drawable.approve, R.string.approve_each_plug_in, onSettingChange)
        SettingRow(state.filters.lockButtons, R.drawable.padlock, R.string.lock_charger_buttons, onSettingChange)
        SettingRow(state.filters.sleepWhenInactive, R.drawable.moon, R.string.sleep_when_inactive, onSettingChange)
        // A setting the charger didn't take (ErrorMessage() with no text of its own: Bluetooth couldn't connect).
        val message = state.stateType
        if (message is ErrorMessage) {
            if (message.errorRes != null) InfoText(stringResource(message.errorRes)) else NoInternetBtSettingsSingletons.bluetoothConnectFailedText()
        }
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(R.string.bt_charger_marketing_opt_in),
                color = Color.White,
                style = MaterialTheme.typography.bodyLarge,
                modifier = Modifier.weight(1f)
            )
            Switch(checked = state.downloading, onCheckedChange = onMarketingOptIn, colors = switchColors())
        }
        Spacer(Modifier.height(16.dp))
        InfoText(state.energyCount.asString())
        InfoText(stringResource(R.string.charger_advanced_settings_charger_id) + ": " + state.fenraNiaId)
        InfoText(stringResource(R.string.current_firmware_version) + ": " + state.deviceFirmwareVersion + " / " + state.deviceFirmwareModel)
        InfoText(stringResource(R.string.bt_charger_app_version) + ": " + state.appVersion)
        Spacer(Modifier.height(16.dp))
        LinkText(stringResource(R.string.bt_charger_legal), onAbout)
        LinkText(stringResource(R.string.tab_help), onHelp)
        Column(Modifier.clickable(onClick = onTerms).padding(vertical = 8.dp)) {
            NoInternetBtSettingsSingletons.termsAndConditionsTile(this)
        }
        LinkText(stringResource(R.string.setting_sign_out_title), onSaveSettings)
        LinkText(stringResource(R.string.setup_btn_delete_account), onNoInternet)
        Spacer(Modifier.height(20.dp))
    }
}

@Composable
private fun SettingRow(setting: ChargerSetting, iconRes: Int, titleRes: Int, onSettingChange: (ChargerSettingType, Boolean) -> Unit) {
    ChargerSettingRow(
        enabled = setting.enabled,
        switchState = setting.switchState,
        iconRes = iconRes,
        titleRes = titleRes,
        type = setting.chargerSettingType,
        onSettingChange = onSettingChange,
    )
}

@Composable
private fun InfoText(text: String) {
    Text(text, color = Color.White, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(vertical = 2.dp))
}

@Composable
private fun LinkText(text: String, onClick: () -> Unit) {
    Text(
        text,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)
    )
}
