/*
 * Provides a shared composable ColumnScope content lambda whose body draws nothing.
 */
package app.allowaccess

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object CarBrandsScreenSingletons {
    val content: @Composable ColumnScope.() -> Unit = {
    }
}
