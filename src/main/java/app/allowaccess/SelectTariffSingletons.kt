/*
 * Provides a single ColumnScope lambda, imported as f_2, that renders nothing.
 */
package app.allowaccess

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope as f_2

internal object SelectTariffSingletons
{
    val selectTariffScreenLambda: @Composable f_2.() -> Unit = {
    }
}
