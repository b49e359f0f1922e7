/*
 * Holds one shared composable lambda with a ColumnScope receiver whose body is empty, so it adds
 * nothing to the column.
 */
package electricity.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope as f_2

internal object TariffSuppliersSingletons {

    @Suppress("ComposableLambdaParameterNaming", "ktlint:standard:function-naming")
    val content: @Composable f_2.() -> Unit = {
    }
}
