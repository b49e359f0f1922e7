/*
 * Shows a fixed alert with a charger-offline title, a description and a single OK button. Tapping
 * OK and any dismiss request both call onDialogDismissed, so the caller must stop showing the
 * dialog from there.
 */
package app.ui.singletons

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

@Composable
fun ChargerOfflineDialog(onDialogDismissed: () -> Unit) {
    AlertDialog(onDismissRequest = { onDialogDismissed() },
        confirmButton = {
            TextButton(onClick = { onDialogDismissed() }) {
                Text(stringResource(R.string.btn_ok))
            }
        },
        title = {
            Text(stringResource(R.string.charger_offline_title))
        },
        text = {
            Text(stringResource(R.string.charger_offline_description))
        })
}
