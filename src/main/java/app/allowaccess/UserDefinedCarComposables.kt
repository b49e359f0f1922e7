/*
 * Holds composable lambdas as properties of an object, so each one is created once and every
 * reference gets the same instance.
 */
package app.allowaccess

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.dalvevio.android.R

// Shared composable lambdas used by the user defined car screen.
object UserDefinedCarComposables {
    /**
     * Has an empty body, so it draws nothing in the column it is given.
     */
    val emptyScreenContent: @Composable ColumnScope.() -> Unit = {}

    /**
     * Each text comes from string resources when it is composed, so it follows the current locale.
     */
    val dismissButton: @Composable RowScope.() -> Unit = { Text(text = stringResource(id = R.string.action_dismiss)) }
    val batterySizeTitle: @Composable () -> Unit = { Text(text = stringResource(id = R.string.battery_size_info_title)) }
    val batterySizeDescription: @Composable () -> Unit = { Text(text = stringResource(id = R.string.battery_size_info_description)) }
}
