/*
 * Supplies fixed composable lambdas for the settings screen's sign-out and delete-account dialogs,
 * their buttons, a Bluetooth failure message and a terms tile. Because they are vals in an object,
 * each lambda is built once and every access returns the same instance. The strings are read only
 * when a lambda is composed.
 */
package app.settings.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.charge.state.TextResource
import app.charge.state.asString
import app.ui.theme.AppColors
import io.dalvevio.android.R
import androidx.compose.foundation.layout.ColumnScope as f_2

/**
 * Composable lambdas shared by the no-internet Bluetooth settings screen.
 */
object NoInternetBtSettingsSingletons {
    val signOutDialogTitle: @Composable () -> Unit = {
        Text(stringResource(id = R.string.sign_out_dlg_title))
    }

    val signOutDialogMessage: @Composable () -> Unit = {
        Text(stringResource(id = R.string.sign_out_dlg_msg))
    }

    /**
     * The RowScope receiver lets this lambda and the other button lambdas fill slots typed as
     * row-scoped content.
     */
    val signOutNegativeButton: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(id = R.string.sign_out_dlg_btn_neg))
    }

    val signOutPositiveButton: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(id = R.string.sign_out_dlg_btn_pos))
    }

    val deleteAccountTitle: @Composable () -> Unit = {
        Text(stringResource(id = R.string.confirm_delete_account_popup_title))
    }

    val deleteAccountMessage: @Composable () -> Unit = {
        Text(stringResource(id = R.string.confirm_delete_account_popup_message))
    }

    /**
     * Formats the string resource with a fixed argument and draws it in white whatever the theme.
     */
    val bluetoothConnectFailedText: @Composable () -> Unit = {
        Text(
            text = TextResource(
                R.string.bluetooth_couldnt_connect_drawer_text,
                "Tesla"
            ).asString(),
            color = Color.White,
            style = MaterialTheme.typography.bodyLarge
        )
    }

    val deleteButton: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(id = R.string.app_bar_delete))
    }

    val cancelButton: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(id = R.string.payment_error_dialog_cancel))
    }

    /**
     * Draws nothing, so it can fill a composable slot that must not be null.
     */
    val emptyContent: @Composable () -> Unit = {}

    /**
     * The receiver f_2 is ColumnScope under an import alias, and the text takes the app's link
     * color.
     */
    val termsAndConditionsTile: @Composable (f_2.() -> Unit) = {
        Text(
            text = TextResource(
                resId = R.string.mobile_app_terms_and_conditions
            ).asString(),
            style = MaterialTheme.typography.bodyMedium,
            color = AppColors.linkColor(),
        )
    }
}
