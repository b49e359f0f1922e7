package charge.device.compose

import androidx.compose.runtime.Composable
import p0.f_2

internal object RegulatedChargingSingletons {
    /**
     * Empty receiver lambda that draws nothing in any f_2 scope.
     */
    var `emptyScreenContentLambda-1`: @Composable f_2.() -> Unit = {}
}
