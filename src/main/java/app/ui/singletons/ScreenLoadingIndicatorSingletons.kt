package app.ui.singletons

import androidx.compose.foundation.layout.w_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ScreenLoadingIndicatorSingletons {
    /**
     * Created once and shared, since the lambda takes no parameters and captures nothing.
     */
    val loadingIndicatorContent: @Composable () -> Unit = {
        LoadingIndicator(w_2.f(Modifier, 0f, 1, null))
    }

    val screenLoadingIndicatorPreviewContent: @Composable () -> Unit = {
        ScreenLoadingIndicator()
    }

    // Preview surface wrapping the loading indicator sample.
    val screenLoadingIndicatorPreview: @Composable () -> Unit = {
        Surface(content = screenLoadingIndicatorPreviewContent)
    }
}
