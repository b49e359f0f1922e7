/*
 * Keeps the dialog parts for an offline-charger notice: a dismiss label for a RowScope button
 * slot, plus title and description texts. Each is created once with the object and resolves its
 * string only when composed.
 */
package app.ui.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

object DialogComposables {

    val dismissButtonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.action_dismiss))
    }

    val chargerOfflineTitleLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.my_charger_charger_offline))
    }

    val chargerOfflineDescriptionLambda: @Composable (() -> Unit) = {
        Text(text = stringResource(R.string.my_charger_charger_offline_desc))
    }
}
