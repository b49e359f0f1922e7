/*
 * Provides a full-size loading indicator lambda and a Surface-wrapped preview built from a shared
 * content lambda.
 */
package app.ui.singletons

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ScreenLoadingIndicatorSingletons {
    /**
     * fillMaxSize lets the indicator take all the space its parent allows.
     */
    val loadingIndicatorContent: @Composable () -> Unit = {
        LoadingIndicator(Modifier.fillMaxSize())
    }

    val screenLoadingIndicatorPreviewContent: @Composable () -> Unit = {
        ScreenLoadingIndicator()
    }

    // Preview surface wrapping the loading indicator sample.
    val screenLoadingIndicatorPreview: @Composable () -> Unit = {
        Surface(content = screenLoadingIndicatorPreviewContent)
    }
}
