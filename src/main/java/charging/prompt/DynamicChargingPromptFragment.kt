/*
 * Shows a Compose prompt driven by DynamicChargingViewModel, with an isInfo flag passed in through
 * the fragment arguments. In onAttach, dependencies are injected first, then the flag goes to
 * observeButtonState and navigation events are collected through the navigator. The Compose
 * content renders currentPageState and sends CTA clicks back to the view model as
 * submitChargeTargets. The page state is reset on every onResume, and onStart and onStop refresh
 * resources and dismiss the overlay.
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.charge.prompt.DynamicChargingPromptScreen
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as appM3Theme
import charging.DynamicChargingState
import charging.DynamicChargingViewModel
import injection.FragmentInjector
import javax.inject.Inject
import logging.ErrorReporter

class DynamicChargingPromptFragment : Fragment() {
    companion object {
        /**
         * The flag goes into the arguments bundle because the framework restores arguments when it
         * recreates the fragment, which does not happen for constructor parameters.
         */
        fun create(isInfo: Boolean): DynamicChargingPromptFragment {
            return DynamicChargingPromptFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("DynamicChargingPromptIsInfo", isInfo)
                arguments = bundle
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var reporter: ErrorReporter

    @Inject
    lateinit var navigator: NavigationHandler

    /**
     * Creation is lazy on first access, and that first access comes in onAttach after injection,
     * so viewModelFactory is already set when the factory lambda runs.
     */
    private val viewModel: DynamicChargingViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        // A fragment built without create() has no arguments and falls back to false.
        viewModel.observeButtonState(arguments?.getBoolean("DynamicChargingPromptIsInfo") ?: false)
        collectNavigation(viewModel, navigator)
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
                // Collection runs only while the lifecycle is at least STARTED, and each new value
                // triggers recomposition.
                val state = viewModel.currentPageState.collectAsStateWithLifecycle()
                appM3Theme {
                    // currentPageState must hold a DynamicChargingState at this point, or the cast
                    // below throws at runtime.
                    DynamicChargingPromptScreen(
                        onBackSelected = { navigator.navigateBack(requireActivity()) },
                        onCtaClicked = { viewModel.submitChargeTargets(it) },
                        state.value as DynamicChargingState
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.translationZ = 100f
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onStart each time the screen returns to the foreground, so the page
        // state is reset on every return as well as on first display.
        viewModel.resetPageState()
    }

    override fun onStart() {
        super.onStart()
        refreshActivityResources()
    }

    override fun onStop() {
        super.onStop()
        dismissActivityOverlay()
    }
}
