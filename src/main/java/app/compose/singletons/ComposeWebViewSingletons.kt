/*
 * Holds three composable lambdas that each call ComposeWebView with the help desk title string and
 * empty callbacks, plus one empty scaffold lambda. The three calls differ only in the navIcon and
 * errorMessage they pass. Because they are properties of an object, each lambda is created once
 * and then reused.
 */
package app.compose.singletons

import androidx.compose.runtime.Composable
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.TextResource
import p0.f_2

object ComposeWebViewSingletons {
    /**
     * Passes an empty string as navIcon, where helpNullIconLambda passes null; every other
     * argument of the two calls is the same.
     */
    val helpLambda =
        @Composable {
            ComposeWebView(
                title = TextResource(io.dalvevio.android.R.string.help_desk_landing_page_full_width_title),
                navIcon = "",
                onNavAction = {},
                errorMessage = AppTheme,
                navBack = {},
                onError = {},
                scaffoldContent = {},
                webClient = {},
            )
        }
    val helpNullIconLambda =
        @Composable {
            ComposeWebView(
                title = TextResource(io.dalvevio.android.R.string.help_desk_landing_page_full_width_title),
                navIcon = null,
                onNavAction = {},
                errorMessage = AppTheme,
                navBack = {},
                onError = {},
                scaffoldContent = {},
                webClient = {},
            )
        }
    val scaffoldContent: @Composable (f_2.() -> Unit) = {}

    /**
     * Matches helpNullIconLambda except errorMessage, which here is an ErrorMessage built from the
     * check-internet-connection string resource rather than AppTheme.
     */
    val retryLambda =
        @Composable {
            ComposeWebView(
                title = TextResource(io.dalvevio.android.R.string.help_desk_landing_page_full_width_title),
                navIcon = null,
                onNavAction = {},
                errorMessage =
                    ErrorMessage(
                        errorMsgRes = io.dalvevio.android.R.string.check_internet_connection_try_again,
                    ),
                navBack = {},
                onError = {},
                scaffoldContent = {},
                webClient = {},
            )
        }
}
