/*
 * Holds reusable composable lambdas that show localized string resources as Text for a message,
 * button labels and permission notices, plus an empty placeholder.
 */
package charge.device.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

internal object NoInternetBtChargerSingletons {
    /**
     * Each field is a var, so any caller can reassign it and later reads get the replacement; it
     * is not Compose state, so reassigning alone triggers no recomposition.
     */
    var bluetoothConnectFailedLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.bluetooth_couldnt_connect_drawer_text),
            color = Color.White,
            style = MaterialTheme.typography.bodyMedium
        )
    }

    /**
     * The RowScope receiver lets these lambdas be passed directly as a Material3 button's content
     * slot.
     */
    var openSettingsButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_open_settings))
    }

    var dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.action_dismiss))
    }

    var permissionsRequiredLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.bt_permissions_required))
    }

    var permissionsRequiredDescLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.bt_permissions_required_desc))
    }

    var emptyContentLambda: @Composable () -> Unit = {}
}
