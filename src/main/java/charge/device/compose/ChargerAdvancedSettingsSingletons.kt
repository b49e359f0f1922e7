/*
 * Holds composable content lambdas for unlinking a charger as values on a singleton object. Each
 * value is created once, so every caller gets the same lambda instance on each recomposition. The
 * button contents use a RowScope receiver and the dialog contents take none.
 */
package charge.device.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

object ChargerAdvancedSettingsSingletons {
  val unlinkChargerButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.charger_advanced_settings_unlink_charger))
  }

  /**
   * The label reuses the payment error dialog's cancel string rather than a string of its own.
   */
  val cancelButton: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.payment_error_dialog_cancel))
  }

  val unlinkChargerDialogTitle: @Composable () -> Unit = {
    Text(stringResource(R.string.charger_advanced_settings_dialog_unlink_charger))
  }

  val unlinkChargerDialogInfo: @Composable () -> Unit = {
    Text(stringResource(R.string.charger_advanced_settings_dialog_unlink_charger_info))
  }

  // Empty content for ScreenWithDrawerAndSnackbar
  val screenWithDrawerSnackbar: @Composable ColumnScope.() -> Unit = {}
}
