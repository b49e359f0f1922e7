/*
 * Shows a web page inside the app's drawer-and-snackbar screen, with a loading indicator while
 * pages load and a top-bar back action only once the WebView has history. The WebViewClient
 * callbacks write loadingState and canGoBackState, and Compose reads both to redraw the indicator
 * and the top bar. Load errors go to onError, while notify and onErrorDismissed are handed to the
 * screen as its notification and its dismiss handler. Pages that ask for a new window get a
 * separate WebView whose navigations go to openUrl. A null url shows a retry message instead of
 * the WebView.
 */
package app.compose.singletons

import android.graphics.Bitmap
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import io.dalvevio.android.R
import app.charge.state.MessageResource
import app.charge.state.TextResource
import app.ui.singletons.ScreenLoadingIndicator
import app.ui.singletons.ScreenWithDrawerAndSnackbar
import app.ui.singletons.getScreenState
import app.ui.singletons.TopBarWithOptionalBack as topBarWithOptionalBack

@Composable
fun ComposeWebView(
    title: TextResource,
    url: String?,
    onBack: (() -> Unit)?,
    notify: MessageResource,
    onError: () -> Unit,
    onErrorDismissed: () -> Unit,
    onWebView: (WebView) -> Unit,
    openUrl: (String) -> Unit,
) {
    // Starts true so the indicator shows before the first onPageFinished; remember keeps both
    // flags across recompositions while the clients below write them from WebView callbacks.
    val loadingState = remember { mutableStateOf(true) }
    val canGoBackState = remember { mutableStateOf(false) }

    // WebView calls onCreateWindow only because ComposeWebViewContent turns on multiple windows;
    // returning true reports that a window was supplied.
    val newWindowHandler = object : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message?,
        ): Boolean {
            val newWindow = view?.let {
                // This WebView is not added to any layout here; its client sends each URL it would
                // load to openUrl, so the popup's target leaves through the caller.
                val newWebView = WebView(it.context).apply {
                    webViewClient = UrlInterceptingWebViewClient(openUrl)
                }

                // Placing the new WebView in the transport carried by the message, then sending
                // that message, completes the opener's window request.
                val transport = resultMsg?.obj as WebView.WebViewTransport
                transport.webView = newWebView

                resultMsg?.sendToTarget()
            }

            // Returns false when view is null, so no window is created.
            return newWindow != null
        }
    }

    val webClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            loadingState.value = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            loadingState.value = true
            // Sampled at every page start: after following one link from the first page this
            // becomes true, and a null view gives false.
            canGoBackState.value = view?.canGoBack() ?: false
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            error?.let {
                // Only ERROR_UNKNOWN is ignored; any other code, or a null error, calls onError.
                when (it.errorCode) {
                    ERROR_UNKNOWN -> { /* no-op */ }
                    else -> onError()
                }
            } ?: onError()
        }
    }

    val (coroutineScope, drawerState, snackBarHostState) = getScreenState()

    ScreenWithDrawerAndSnackbar(
        scope = coroutineScope,
        drawerState = drawerState,
        snackBarHostState = snackBarHostState,
        {},
        {},
        {},
        content = { screenPadding ->
            if (url != null) {
                // Only a null url takes the else branch; an empty string still reaches
                // ComposeWebViewContent, which then skips loading.
                ComposeWebViewContent(
                    url = url,
                    showLoading = loadingState.value,
                    client = webClient,
                    chromeClient = newWindowHandler,
                    onWebViewCreated = onWebView,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(screenPadding)
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(screenPadding)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                    content = { Text(
                        text = stringResource(id = R.string.check_internet_connection_try_again),
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )}
                )
            }
        },
        notification = notify,
        hideNotification = onErrorDismissed,
        topBar = {
            val backCallback: (() -> Unit)? = if (canGoBackState.value) {
                // The top bar gets null, and so no back action, until a page starts with history;
                // remember(onBack) keeps one lambda until onBack changes.
                remember(onBack) { { onBack?.invoke() } }
            } else null

            topBarWithOptionalBack(
                title = title.resId,
                onBack = backCallback
            )
        },
        bottomBar = null
    )
}

/**
 * Builds and configures the WebView once, and loads url both at creation and in update.
 */
@Suppress("detekt:UnusedPrivateMember")
@Composable
fun ComposeWebViewContent(
    url: String,
    showLoading: Boolean,
    client: WebViewClient,
    chromeClient: WebChromeClient,
    onWebViewCreated: (WebView) -> Unit,
    modifier: Modifier = Modifier
) {
    // Adding a WebView inside AndroidView
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                webViewClient = client
                webChromeClient = chromeClient
                // JavaScript and DOM storage are enabled; multiple-window support is what routes
                // window.open requests to chromeClient.onCreateWindow.
                settings.domStorageEnabled = true
                settings.javaScriptEnabled = true
                settings.setSupportMultipleWindows(true)

                // An empty url leaves the WebView without a loaded page.
                if (url.isNotEmpty()) {
                    loadUrl(url)
                }

                // Called last, so the caller receives the WebView with its clients and settings
                // already in place.
                onWebViewCreated(this)
            }
        },
        modifier = modifier,
        update = { webView ->
            if (url.isNotEmpty()) {
                // update runs again on recomposition with new arguments, pushing the current url
                // into the existing WebView.
                webView.loadUrl(url)
            }
        }
    )

    // Follows showLoading, which the caller drives from onPageStarted and onPageFinished.
    if (showLoading) {
        ScreenLoadingIndicator(Modifier.fillMaxWidth())
    }
}
