/*
 * Defines fixed composable lambdas for drawer texts, a screen preview and an info tile
 * illustration. Each is created once with the object, so callers get the same instance on every
 * recomposition.
 */
package charge.device.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.telnotra.DrawerUiState
import io.dalvevio.android.R

object ChooseWifiBluetoothSingletons {
  /**
   * The white bodyMedium style is repeated in the two drawer bodies below, so a style change has
   * to be made in all three.
   */
  val bluetoothCouldntConnectDrawerText: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.bluetooth_couldnt_connect_drawer_text),
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium
    )
  }

  val wifiPermissionDrawerBody: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.wifi_bluetooth_screen_enable_permission_drawer_body_text),
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium
    )
  }

  val enableBluetoothDrawerBody: @Composable () -> Unit = {
    Text(
      text = stringResource(R.string.wifi_bluetooth_screen_enable_bluetooth_drawer_body_text),
      color = Color.White,
      style = MaterialTheme.typography.bodyMedium
    )
  }

  // Screen preview with all flags off and no-op callbacks
  val drawerPreview: @Composable () -> Unit = {
    ChooseWifiBluetoothScreen(
      DrawerUiState(false, false, false),
      {},
      {},
      {},
      {},
      {},
      {},
      {}
    )
  }

  /**
   * This uses literal text instead of string resources, so its content is not localized.
   */
  val wifiSymbolIllustration: @Composable () -> Unit = {
    InfoTile(R.drawable.wifi_symbol, "Main Text", subtitle = "Sub text")
  }
}
