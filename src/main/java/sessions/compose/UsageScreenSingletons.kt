/*
 * Holds lambda-1, an empty composable that renders nothing when invoked.
 */
package sessions.compose

import androidx.compose.runtime.Composable

internal object UsageScreenSingletons {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {}
}
