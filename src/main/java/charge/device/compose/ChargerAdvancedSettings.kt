/*
 * Draws the advanced settings screen for a charger from a ChargerScreenState and sends every user
 * action out through callbacks. ChargerAdvancedSettingsScreen shows the settings content only when
 * the state is ChargerAdvancedSettingsScreenLoaded, and a loading indicator otherwise, inside the
 * drawer and snackbar scaffold. The content is a scrolling column: a device info tile, an optional
 * configuration section, a change-charger tile and an unlink tile. Boolean flags on the loaded
 * state decide which rows, the unlink dialog and the unlinking overlay appear. Nothing here
 * changes the state, so a toggle, dialog or overlay only changes on screen once the caller
 * supplies a new state.
 */
package charge.device.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.telnotra.ChargerAdvancedSettingsScreenLoaded
import app.telnotra.ChargerScreenState
import app.charge.state.asString
import app.settings.compose.SingleSettingTile
import app.ui.singletons.LoadingIndicator
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState as rememberDrawerAndSnackbarState
import app.ui.singletons.Tile as tile
import app.ui.singletons.batteryBrush as batteryBrushes
import app.ui.theme.AppColors
import io.dalvevio.android.R

/**
 * Emits a row of icon, label and switch, then a description below it, straight into the caller's
 * Column. The switch is driven only by state.isAllowInstallerMode, so tapping it just calls
 * onAllowInstallerModeChanged. The switch stays in its old position until a new state arrives with
 * the value flipped.
 */
@Composable
fun AllowInstallerModeSection(
  state: ChargerAdvancedSettingsScreenLoaded,
  onAllowInstallerModeChanged: (Boolean) -> Unit
) {
  Row {
    Icon(
      painter = painterResource(id = R.drawable.ic_config_requests),
      contentDescription = null,
      modifier = Modifier.padding(end = 10.dp).align(Alignment.CenterVertically),
      tint = Color.White
    )
    // weight(1f) gives the label all width left over after the icon and switch, which pushes the
    // switch to the end of the row.
    Text(
      text = stringResource(id = R.string.charger_advanced_settings_enable_config_requests),
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium,
      modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
    )
    Switch(
      checked = state.isAllowInstallerMode,
      onCheckedChange = onAllowInstallerModeChanged,
      colors = SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = MaterialTheme.colorScheme.primary,
        uncheckedThumbColor = Color.White,
        uncheckedTrackColor = Color.Gray
      )
    )
  }
  Text(
    text = stringResource(id = R.string.charger_advanced_settings_allow_request_access_desc),
    modifier = Modifier.padding(start = 34.dp, top = 16.dp),
    color = Color.White,
    style = MaterialTheme.typography.bodySmall,
  )
}

/**
 * Emits two siblings: the scrolling column of tiles and, while unlinking is in progress, a
 * half-transparent overlay with a loading indicator. The overlay comes second, so in a parent that
 * stacks its children it is drawn over the column.
 */
@Composable
fun ChargerAdvancedSettingsContent(
  state: ChargerAdvancedSettingsScreenLoaded,
  modifier: Modifier,
  onAllowInstallerModeChanged: (Boolean) -> Unit,
  onChangeCharger: () -> Unit,
  onUnlinkCharger: () -> Unit
) {
  ConstraintLayout(modifier = modifier.fillMaxSize()) {
    // Only one reference is created, for the single column this layout positions.
    val (column) = createRefs()
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(batteryBrushes())
        .padding(horizontal = 18.dp)
        .verticalScroll(rememberScrollState())
        .constrainAs(column) {
          // The height comes from the constraints rather than from the content, so the column has
          // a bounded height and verticalScroll can scroll its content within it.
          height = Dimension.fillToConstraints
          top.linkTo(parent.top)
        },
    ) {
      Spacer(modifier = Modifier.height(21.dp))
      DeviceInfoTile(state = state)
      Spacer(modifier = Modifier.height(16.dp))
      // The trailing spacer sits inside the condition, so hiding the section removes its gap as
      // well and leaves a single 16dp space before the change-charger tile.
      if (state.showChargerConfigSection) {
        ChargerConfigSection(
          state = state,
          onAllowInstallerModeChanged = onAllowInstallerModeChanged
        )
        Spacer(modifier = Modifier.height(16.dp))
      }
      ChangeChargerTile(onChangeCharger)
      Spacer(modifier = Modifier.height(16.dp))
      // onUnlinkCharger is the only argument passed by position here, so it binds to whatever
      // parameter follows enabledColor in SingleSettingTile.
      SingleSettingTile(
        iconRes = R.drawable.ic_unlink,
        titleRes = R.string.charger_advanced_settings_unlink_charger,
        summaryRes =  R.string.charger_advanced_settings_unlink_charger_desc,
        enabledColor = AppColors.unlinkIcon,
        onUnlinkCharger
      )
      Spacer(modifier = Modifier.height(16.dp))
    }
  }

  // Remembering the source keeps one instance across recompositions. Combined with indication =
  // null, the overlay gives no visual feedback on touch.
  val interactionSource = remember { MutableInteractionSource() }
  if (state.showUnlinkingInProgress) {
    // The no-op click handler swallows touches so the content underneath can't be used
    LoadingIndicator(
      modifier = Modifier
        .fillMaxSize()
        .background(AppColors.overlay.copy(alpha = 0.5f))
        .clickable(interactionSource = interactionSource, indication = null) {},
    )
  }
}

/**
 * Shows the unlink confirmation dialog when the loaded state asks for it, then the scaffold with
 * either the content or a loading indicator. Back navigation and snackbar dismissal are forwarded
 * to the caller unchanged.
 */
@Composable
fun ChargerAdvancedSettingsScreen(
  state: ChargerScreenState,
  onAllowInstallerModeChanged: (Boolean) -> Unit,
  onChangeCharger: () -> Unit,
  onUnlinkCharger: () -> Unit,
  onUnlinkChargerConfirmed: () -> Unit,
  onUnlinkChargerCancelled: () -> Unit,
  onSnackbarDismissed: () -> Unit,
  onBack: () -> Unit
) {
  // The nullable cast is kept for the snackbar argument, which sits outside the smart-cast branch.
  // A state that is not loaded therefore passes a null message.
  val loadedState = state as? ChargerAdvancedSettingsScreenLoaded

  // The dialog stays on screen for as long as showConfirmUnlinkDialog is true. The Cancel button,
  // a tap outside the dialog and the back press all call onUnlinkChargerCancelled, and only OK
  // calls onUnlinkChargerConfirmed.
  if (state is ChargerAdvancedSettingsScreenLoaded && state.showConfirmUnlinkDialog) {
    AlertDialog(
      onDismissRequest = onUnlinkChargerCancelled,
      confirmButton = {
        TextButton(onClick = onUnlinkChargerConfirmed) {
          Text(text = stringResource(id = android.R.string.ok))
        }
      },
      dismissButton = {
        TextButton(onClick = onUnlinkChargerCancelled) {
          Text(text = stringResource(id = android.R.string.cancel))
        }
      },
      title = {
        Text(text = stringResource(id = R.string.charger_advanced_settings_unlink_charger))
      },
      text = {
        Text(text = stringResource(id = R.string.charger_advanced_settings_unlink_charger_desc))
      },
    )
  }

  // The three values are taken by destructuring, so their order must match the order of the
  // component functions on the type that is returned.
  val (coroutineScope, drawerState, snackbarHostState) = rememberDrawerAndSnackbarState()

  // The two {} arguments are positional and bind to the parameters that follow onBack in order.
  // The remaining arguments are named.
  ScreenWithDrawerAndSnackbar(
    coroutineScope,
    drawerState,
    snackbarHostState,
    onBack = onBack,
    {},
    {},
    content = { paddingValues ->
      if (state is ChargerAdvancedSettingsScreenLoaded) {
        ChargerAdvancedSettingsContent(
          state = state,
          modifier = Modifier.padding(paddingValues),
          onAllowInstallerModeChanged = onAllowInstallerModeChanged,
          onChangeCharger = onChangeCharger,
          onUnlinkCharger = onUnlinkCharger
        )
      } else {
        // Every state other than ChargerAdvancedSettingsScreenLoaded shows this indicator,
        // whatever its type.
        ScreenLoadingIndicator(Modifier.padding(paddingValues))
      }
    },
    snackbarMessage = loadedState?.notify,
    onSnackbarDismissed = onSnackbarDismissed,
    title = R.string.charger_advanced_settings_title
  )
}

/**
 * Emits a heading, a description and the configuration tile as siblings into the parent column,
 * with fixed 4dp and 16dp gaps between them.
 */
@Composable
fun ChargerConfigSection(
  state: ChargerAdvancedSettingsScreenLoaded,
  onAllowInstallerModeChanged: (Boolean) -> Unit
) {
  Text(
    text = stringResource(id = R.string.charger_advanced_settings_configuration),
    color = Color.White,
    style = MaterialTheme.typography.titleMedium,
  )

  Spacer(modifier = Modifier.height(4.dp))

  Text(
    text = stringResource(id = R.string.charger_advanced_settings_configuration_desc),
    color = Color.White,
    style = MaterialTheme.typography.bodySmall,
  )

  Spacer(modifier = Modifier.height(16.dp))

  ChargerConfigurationInfoTile(state,  onAllowInstallerModeChanged)
}

/**
 * Wraps the configuration values and the optional installer-mode row in one tile with 26dp
 * vertical padding. Because both share a Column, they stack in that order.
 */
@Composable
fun ChargerConfigurationInfoTile(
  state: ChargerAdvancedSettingsScreenLoaded,
  onAllowInstallerModeChanged: (Boolean) -> Unit,
) {
  tile(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 26.dp)) {
    Column(Modifier.fillMaxWidth()) {
      ConfigInfoSection(state = state)
      // This flag is checked separately from showChargerConfigSection. It only has an effect when
      // that section is shown, since this tile is reached only through it.
      if (state.showAllowInstallerModeSection) {
        AllowInstallerModeSection(
          state = state,
          onAllowInstallerModeChanged = onAllowInstallerModeChanged
        )
      }
    }
  }
}

/**
 * Emits up to four label and value blocks, each gated by its own has flag. If every flag is false,
 * it emits nothing. Each shown block ends with a gray divider between two 16dp spacers, so the
 * last block is still followed by a divider. For example, with only hasMaxChargeCurrent and
 * hasLoadBalancing true, the output is two blocks and two dividers.
 */
@Composable
fun ConfigInfoSection(state: ChargerAdvancedSettingsScreenLoaded) {
  if (state.chargerAdvanceSettingInfo.hasMaxChargeCurrent) {
    Text(
      text = stringResource(id = R.string.charger_advanced_settings_max_charge_current).uppercase(),
      color = Color.White,
      style = MaterialTheme.typography.labelMedium
    )
    Spacer(modifier = Modifier.height(6.dp))
    Text(
      text = state.chargerAdvanceSettingInfo.maxChargeCurrent,
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
    Spacer(modifier = Modifier.height(16.dp))
  }
  if (state.chargerAdvanceSettingInfo.hasCtClamp) {
    Text(
      text = stringResource(id = R.string.charger_advanced_settings_ct_clamp).uppercase(),
      color = Color.White,
      style = MaterialTheme.typography.labelMedium
    )
    Spacer(modifier = Modifier.height(6.dp))
    Text(
      text = state.chargerAdvanceSettingInfo.ctClamp,
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
    Spacer(modifier = Modifier.height(16.dp))
  }
  if (state.chargerAdvanceSettingInfo.hasLoadBalancing) {
    Text(
      text = stringResource(id = R.string.charger_advanced_settings_load_balancing).uppercase(),
      color = Color.White,
      style = MaterialTheme.typography.labelMedium
    )
    Spacer(modifier = Modifier.height(6.dp))
    // Load balancing is the only value turned into text with asString(). The other three values
    // are passed to Text as they are.
    Text(
      text = state.chargerAdvanceSettingInfo.loadBalancing.asString(),
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
    Spacer(modifier = Modifier.height(16.dp))
  }
  if (state.chargerAdvanceSettingInfo.hasLoadBalancingLimit) {
    Text(
      text = stringResource(id = R.string.charger_advanced_settings_load_balancing_limit).uppercase(),
      color = Color.White,
      style = MaterialTheme.typography.labelMedium
    )
    Spacer(modifier = Modifier.height(6.dp))
    Text(
      text = state.chargerAdvanceSettingInfo.loadBalancingLimit,
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium,
    )
    Spacer(modifier = Modifier.height(16.dp))
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * Always shows the charger ID. The firmware block adds its divider before its own label, so a tile
 * without firmware has no divider at all.
 */
@Composable
fun DeviceInfoTile(
  state: ChargerAdvancedSettingsScreenLoaded
) {
  tile(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp)) {
    Column(Modifier.fillMaxWidth()) {
      Text(
        text = stringResource(id = R.string.charger_advanced_settings_charger_id).uppercase(),
        color = Color.White,
        style = MaterialTheme.typography.labelMedium
      )
      Spacer(modifier = Modifier.height(6.dp))
      Text(
        text = state.deviceId,
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium,
      )
      // When showFirmwareVersion is false, the tile ends right after the device ID, with no
      // trailing spacing beyond the tile's own padding.
      if (state.showFirmwareVersion) {
        Spacer(modifier = Modifier.height(16.dp))
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = Color.Gray)
        Spacer(modifier = Modifier.height(16.dp))
        Text(
          text = stringResource(id = R.string.charger_advanced_settings_firmware_version).uppercase(),
          color = Color.White,
          style = MaterialTheme.typography.labelMedium
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
          text = state.firmwareVersion,
          color = Color.White,
          style = MaterialTheme.typography.bodyMedium,
        )
      }
    }
  }
}
