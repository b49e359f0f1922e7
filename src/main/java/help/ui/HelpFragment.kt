/*
 * Shows help pages in a Compose web view. The title, URL and notice come from HelpViewModel's
 * current page state, and errors are passed back to that view model. URLs handed to openUrl are
 * sent out through an ACTION_VIEW intent. Injection must run in onAttach before the factory-backed
 * view model is first read. The composable reports its WebView, and the fragment keeps it so the
 * back callback can step through page history first.
 */
package help.ui

import injection.FragmentInjector
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.singletons.ComposeWebView
import app.di.BottomNavHost
import app.help.HelpViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as appM3Theme
import javax.inject.Inject

class HelpFragment : Fragment() {
    companion object {
        fun create() = HelpFragment()
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: NavigationHandler

    /**
     * Filled by the onWebView callback during composition and read only by the back callback in
     * onViewCreated.
     */
    private var webView: WebView? = null

    private val viewModel by viewModels<HelpViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before collectNavigation, because reading viewModel uses the lateinit
        // viewModelFactory and would throw if injection had not run.
        FragmentInjector.inject(this)
        collectNavigation(this, viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val composeView = ComposeView(requireContext())
        // Ties disposal to the fragment's view lifecycle rather than the fragment, so a recreated
        // view starts a fresh composition.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Collection pauses while the view lifecycle is below STARTED.
            val state by viewModel.currentPageState.collectAsStateWithLifecycle()
            appM3Theme {
                ComposeWebView(
                    title = state.title,
                    url = state.url,
                    onBack = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    },
                    notify = state.notify,
                    onError = viewModel::onError,
                    onErrorDismissed = viewModel::onErrorDismissed,
                    onWebView = { webView = it },
                    openUrl = { openUrl(it) }
                )
            }
        }
        return composeView
    }

    private fun openUrl(url: String) {
        // startActivity throws ActivityNotFoundException when no activity can handle the URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onStart() {
        super.onStart()
        (activity as? BottomNavHost)?.let { host ->
            host.bottomNav?.visibility = View.VISIBLE
        }

        // Runs on every start, including a return from another activity.
        viewModel.onScreenStarted()
    }

    /**
     * Undoes the onStart change, so the bottom navigation shows only while this screen is started.
     */
    override fun onStop() {
        super.onStop()
        (activity as? BottomNavHost)?.let { host ->
            host.bottomNav?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back navigates inside the web view first; without a web view it goes straight to the activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            val wv = webView
            if (wv != null) {
                if (wv.canGoBack()) {
                    wv.goBack()
                } else if (isEnabled) {
                    // Disabling first keeps the dispatcher from calling this callback again, so
                    // onBackPressed reaches the next handler instead of looping back here.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            } else {
                // The callback stays disabled for the rest of this view lifecycle, so a web view
                // that appears later is not stepped back through.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
