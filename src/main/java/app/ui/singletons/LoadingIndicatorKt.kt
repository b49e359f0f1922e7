/*
 * Wraps a shared loading-indicator content lambda in a Material 3 Surface and passes the caller's
 * modifier through.
 */
package app.ui.singletons

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ScreenLoadingIndicator(modifier: Modifier = Modifier) =
    Surface(
        modifier = modifier,
        content = ScreenLoadingIndicatorSingletons.loadingIndicatorContent
    )
