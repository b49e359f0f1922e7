/*
 * Sends every URL a WebView would load to onUrlLoading instead.
 */
package app.compose.singletons

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlInterceptingWebViewClient(
    private val onUrlLoading: (url: String) -> Unit
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // A missing request or URL is passed on as an empty string.
        val url = request?.url?.toString() ?: ""

        onUrlLoading(url)

        // Returning true cancels loading here.
        return true
    }
}
