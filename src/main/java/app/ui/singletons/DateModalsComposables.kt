/*
 * Holds ready-made composable lambdas for date modals: cancel and confirm button labels that run
 * in a RowScope, and centered uppercase headings for day and week. Each is a val of a singleton
 * object, so it is created once and every read returns that same instance. The lambdas read string
 * resources and theme values only when invoked, so they must run inside composable content.
 */
package app.ui.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import io.dalvevio.android.R

object DateModalsComposables {

    /**
     * The cancel lambdas share one body and differ only as separate instances.
     */
    val cancelButton1Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * The string is resolved first and then uppercased without regard to locale. fillMaxWidth is
     * needed so that TextAlign.Center centers across the whole row width, with 24dp of padding
     * above and 16dp below.
     */
    val dayLabelLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.UsageScreen_PeriodDrawer_Day)
                .uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )
    }

    val cancelButton2Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * Same layout as the day heading; only the string resource differs.
     */
    val weekLabelLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.UsageScreen_PeriodDrawer_Week)
                .uppercase(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )
    }

    val cancelButton3Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    /**
     * Copies bodyLarge with Medium weight, so only the weight and the primary color set it apart
     * from the cancel label.
     */
    val confirmButton1Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_confirm),
            color = AppColors.primary,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Medium,
            )
        )
    }

    val cancelButton4Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_cancel),
            style = MaterialTheme.typography.bodyLarge,
        )
    }

    val confirmButton2Lambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.action_confirm),
            color = AppColors.primary,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Medium,
            )
        )
    }
}
