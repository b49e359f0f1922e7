/*
 * Holds ready-made composable lambdas that draw fixed states of the charger Wi-Fi/Bluetooth
 * connect screen, along with a few drawer bodies and a bullet point. Each screen lambda builds a
 * fresh ChargerToWifiBluetoothScreenState every time it is composed and passes it to
 * ConnectChargerWifiBluetoothScreen. Every callback is an empty block, so taps, back presses and
 * drawer closes do nothing. The lambdas share no state and can be invoked in any order, but only
 * from inside a composition, because they are @Composable.
 */
package charge.device.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.charge.state.TextResource
import app.telnotra.ChargerToWifiBluetoothScreenState
import app.telnotra.ChargerToWifiBluetoothTextFields
import app.ui.theme.AppColors
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import androidx.compose.ui.res.stringResource

object ConnectChargerWifiBluetoothSingletons {

  /**
   * Baseline state: beforeYouStart and bulletPoints are null, all three drawer flags are false and
   * the connect button is ENABLED. This is the only variant here without the extra intro content.
   */
  val connectWifiScreenNoBulletsLambda: (@Composable () -> Unit) = {
    ConnectChargerWifiBluetoothScreen(
      // Show the basic screen with no bullet points
      ChargerToWifiBluetoothScreenState(
        textFields = ChargerToWifiBluetoothTextFields(
          screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_wifi),
          introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_wifi),
          introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_wifi),
          beforeYouStart = null,
          bulletPoints = null
        ),
        showCouldntConnectDrawer = false,
        showEnablePermissionDrawer = false,
        showEnableBluetoothDrawer = false,
        connectToChargerButtonState = ButtonState.ENABLED
      ),
      onBack = { },
      onTryAgain = { },
      onSnackbarDismissed = { },
      onOpenOhmeSettings = { },
      onConnectToCharger = { },
      onOpenBluetoothSettings = { },
      onBottomSheetClosed = { }
    )
  }

  /**
   * Same title and intro texts as the baseline, plus a before-you-start heading and two bullet
   * resources. No drawer flag is set. The three variants below copy these text fields exactly, so
   * a text change has to be made in all four places to keep them in step.
   */
  val connectWifiScreenBulletsLambda: (@Composable () -> Unit) = {
    ConnectChargerWifiBluetoothScreen(
      ChargerToWifiBluetoothScreenState(
        textFields = ChargerToWifiBluetoothTextFields(
          screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_wifi),
          introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_wifi),
          introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_wifi),
          beforeYouStart = TextResource(R.string.wifi_bluetooth_screen_before_you_start),
          bulletPoints = listOf(
            TextResource(R.string.wifi_bluetooth_screen_bullet_one),
            TextResource(R.string.wifi_bluetooth_screen_bullet_two),
          )
        ),
        showCouldntConnectDrawer = false,
        showEnablePermissionDrawer = false,
        showEnableBluetoothDrawer = false,
        connectToChargerButtonState = ButtonState.ENABLED
      ),
      onBack = { },
      onTryAgain = { },
      onSnackbarDismissed = { },
      onOpenOhmeSettings = { },
      onConnectToCharger = { },
      onOpenBluetoothSettings = { },
      onBottomSheetClosed = { }
    )
  }

  /**
   * Differs from the bullets variant only in showCouldntConnectDrawer = true. Across the three
   * drawer variants exactly one flag is true, so each drawer can be rendered on its own rather
   * than in combination.
   */
  val connectWifiScreenFirstOptionLambda: (@Composable () -> Unit) = {
    ConnectChargerWifiBluetoothScreen(
      ChargerToWifiBluetoothScreenState(
        textFields = ChargerToWifiBluetoothTextFields(
          screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_wifi),
          introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_wifi),
          introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_wifi),
          beforeYouStart = TextResource(R.string.wifi_bluetooth_screen_before_you_start),
          bulletPoints = listOf(
            TextResource(R.string.wifi_bluetooth_screen_bullet_one),
            TextResource(R.string.wifi_bluetooth_screen_bullet_two),
          )
        ),
        showCouldntConnectDrawer = true,
        showEnablePermissionDrawer = false,
        showEnableBluetoothDrawer = false,
        connectToChargerButtonState = ButtonState.ENABLED
      ),
      onBack = { },
      onTryAgain = { },
      onSnackbarDismissed = { },
      onOpenOhmeSettings = { },
      onConnectToCharger = { },
      onOpenBluetoothSettings = { },
      onBottomSheetClosed = { }
    )
  }

  /**
   * Same content as the bullets variant, but only showEnablePermissionDrawer is true.
   */
  val connectWifiScreenSecondOptionLambda: (@Composable () -> Unit) = {
    ConnectChargerWifiBluetoothScreen(
      ChargerToWifiBluetoothScreenState(
        textFields = ChargerToWifiBluetoothTextFields(
          screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_wifi),
          introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_wifi),
          introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_wifi),
          beforeYouStart = TextResource(R.string.wifi_bluetooth_screen_before_you_start),
          bulletPoints = listOf(
            TextResource(R.string.wifi_bluetooth_screen_bullet_one),
            TextResource(R.string.wifi_bluetooth_screen_bullet_two),
          )
        ),
        showCouldntConnectDrawer = false,
        showEnablePermissionDrawer = true,
        showEnableBluetoothDrawer = false,
        connectToChargerButtonState = ButtonState.ENABLED
      ),
      onBack = { },
      onTryAgain = { },
      onSnackbarDismissed = { },
      onOpenOhmeSettings = { },
      onConnectToCharger = { },
      onOpenBluetoothSettings = { },
      onBottomSheetClosed = { }
    )
  }

  /**
   * Same content as the bullets variant, but only showEnableBluetoothDrawer is true.
   */
  val connectWifiScreenThirdOptionLambda: (@Composable () -> Unit) = {
    ConnectChargerWifiBluetoothScreen(
      ChargerToWifiBluetoothScreenState(
        textFields = ChargerToWifiBluetoothTextFields(
          screenTitle = TextResource(R.string.wifi_screens_title_connect_your_charger_wifi),
          introText1 = TextResource(R.string.wifi_bluetooth_screen_text_1_wifi),
          introText2 = TextResource(R.string.wifi_bluetooth_screen_text_2_wifi),
          beforeYouStart = TextResource(R.string.wifi_bluetooth_screen_before_you_start),
          bulletPoints = listOf(
            TextResource(R.string.wifi_bluetooth_screen_bullet_one),
            TextResource(R.string.wifi_bluetooth_screen_bullet_two),
          )
        ),
        showCouldntConnectDrawer = false,
        showEnablePermissionDrawer = false,
        showEnableBluetoothDrawer = true,
        connectToChargerButtonState = ButtonState.ENABLED
      ),
      onBack = { },
      onTryAgain = { },
      onSnackbarDismissed = { },
      onOpenOhmeSettings = { },
      onConnectToCharger = { },
      onOpenBluetoothSettings = { },
      onBottomSheetClosed = { }
    )
  }

  /**
   * Body text for the permission drawer. stringResource looks up the string during composition, so
   * it follows the current configuration's locale. AppColors.darkContent() and
   * MaterialTheme.typography are also read during composition, so the result depends on the
   * surrounding theme.
   */
  val enablePermissionDrawerBodyLambda: (@Composable () -> Unit) = {
    Text(
      text = stringResource(R.string.wifi_bluetooth_screen_enable_permission_drawer_body_text),
      color = AppColors.darkContent(),
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * Same styling as the permission body, with the enable-Bluetooth drawer string.
   */
  val enableBluetoothDrawerBodyLambda: (@Composable () -> Unit) = {
    Text(
      text = stringResource(R.string.wifi_bluetooth_screen_enable_bluetooth_drawer_body_text),
      color = AppColors.darkContent(),
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * Same styling again, with the couldn't-connect drawer string. The three body lambdas differ
   * only in their resource ID.
   */
  val bluetoothCouldntConnectDrawerLambda: (@Composable () -> Unit) = {
    Text(
      text = stringResource(R.string.bluetooth_couldnt_connect_drawer_text),
      color = AppColors.darkContent(),
      style = MaterialTheme.typography.bodyMedium
    )
  }

  /**
   * Passes a literal string rather than a resource, so this text is not localized.
   * Modifier.fillMaxWidth() gives the bullet the full width of its parent. Whether the long
   * sentence wraps onto several lines therefore depends on how wide that parent is.
   */
  val bulletPointTextLambda: (@Composable () -> Unit) = {
    BulletPoint(
      text = "This is a bullet point on multiple lines. this is interesting text, with lots of information to read.",
      modifier = Modifier.fillMaxWidth()
    )
  }
}
