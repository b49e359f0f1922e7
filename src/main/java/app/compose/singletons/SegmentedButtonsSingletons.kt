/*
 * Holds six empty composable lambdas that take no parameters, each stored once as an object
 * property.
 */
package app.compose.singletons

import androidx.compose.runtime.Composable

object SegmentedButtonsSingletons {
    val lambda1 = @Composable {}
    val lambda2 = @Composable {}
    val lambda3 = @Composable {}
    val lambda4 = @Composable {}
    val lambda5 = @Composable {}
    val lambda6 = @Composable {}
}
