/*
 * Provides two composable button-content lambdas with RowScope receivers, matching a Row-based
 * content slot such as a button's. Each shows the same continue-without-pairing string in the
 * theme's button text color and labelLarge style.
 */
package app.allowaccess

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppColors
import io.dalvevio.android.R

internal object SelectCarButtonSingletons
{
    // Shows the same text as continueLambda, so changing one label does not change the other.
    val selectCarButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.select_car_screen_continue_without_pairing),
            color = AppColors.buttonText(),
            style = MaterialTheme.typography.labelLarge
        )
    }

    val continueLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.select_car_screen_continue_without_pairing),
            color = AppColors.buttonText(),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
