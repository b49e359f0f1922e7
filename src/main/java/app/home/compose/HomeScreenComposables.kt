package app.home.compose

import androidx.compose.runtime.Composable
import app.ui.singletons.ScreenLoadingIndicator
import androidx.compose.foundation.layout.PaddingValues

/**
 * Composable lambdas shared by the home screen.
 */
object HomeScreenComposables {

    /**
     * Ignores its s_2 argument and always shows the loading indicator.
     */
    val homeScreenLambda1 = @Composable { _: PaddingValues ->
        ScreenLoadingIndicator()
    }

}
