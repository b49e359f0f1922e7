/*
 * Hosts a Compose prompt screen inside the app theme as a fragment and routes its back and FAQ
 * actions to the injected navigation handler. Dependencies are injected in onAttach, so they exist
 * before onCreateView builds the content and before onStart uses the reporter. Each onStart
 * records a screen view and calls refreshActivityResources, and each onStop calls
 * dismissActivityOverlay.
 */
package charging.prompt

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.charge.prompt.DynamicChargingIOGPromptScreen as DynamicChargingIogPromptScreen
import app.navigation.NavigationHandler
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as appM3Theme
import injection.FragmentInjector
import javax.inject.Inject
import logging.ErrorReporter

class DynamicChargingIogPromptFragment : Fragment() {
    companion object {
        fun create(): DynamicChargingIogPromptFragment {
            return DynamicChargingIogPromptFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var reporter: ErrorReporter

    @Inject
    lateinit var navigator: NavigationHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before any lifecycle callback that reads navigator or
        // reporter; reading a lateinit property before it is set throws
        // UninitializedPropertyAccessException.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                appM3Theme {
                    // Both lambdas call requireActivity() only when the user acts, which happens
                    // while the view is attached.
                    DynamicChargingIogPromptScreen(
                        onBackSelected = { navigator.navigateBack(requireActivity()) },
                        onOhmeFaqs = {
                            navigator.showWebView(
                                requireActivity(),
                                "https://energy-supplier.example/blog/smart-charger-faqs/"
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A positive translationZ draws this view above siblings with lower elevation in the same
        // container.
        view.translationZ = 100f
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so coming back from the background records another screen
        // view.
        reporter.trackScreen(activity, "DynamicChargingIOG")
        refreshActivityResources()
    }

    override fun onStop() {
        super.onStop()
        dismissActivityOverlay()
    }
}
