/*
 * Holds lambda-1, an empty ColumnScope composable that draws nothing.
 */
package sessions.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object SessionExportScreenSingletons {
    @JvmField
    val `lambda-1`: @Composable ColumnScope.() -> Unit = {}
}
