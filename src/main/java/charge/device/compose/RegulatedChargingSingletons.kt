/*
 * Holds a single empty ColumnScope composable lambda, usable as a no-op column content slot.
 */
package charge.device.compose

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

internal object RegulatedChargingSingletons {
    var `emptyScreenContentLambda-1`: @Composable ColumnScope.() -> Unit = {}
}
