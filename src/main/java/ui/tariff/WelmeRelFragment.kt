/*
 * Shows a Compose tariff pricing screen driven by TariffPricingViewModel's state flow, with back
 * handled by the navigator. Dependencies are injected in onAttach, and the view model's page state
 * is reset on every onStart.
 */
package ui.tariff

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.NavigationHandler
import app.electricity.tariff.TariffPricingViewModel
import app.ui.theme.BrandM3Theme as AppM3Theme
import electricity.compose.WelmeRelScreen
import injection.FragmentInjector
import javax.inject.Inject

/**
 * Displays electricity tariff rates using Compose.
 */
class WelmeRelFragment : Fragment() {

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel by viewModels<TariffPricingViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before anything reads viewModel, since its lazy factory lambda reads the
        // lateinit viewModelFactory.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppM3Theme {
                    // Collects only while the lifecycle is at least STARTED, and each emission
                    // recomposes the screen with the new state.
                    val tariffDetailsState by viewModel.stateFlow.collectAsStateWithLifecycle()
                    WelmeRelScreen(
                        state = tariffDetailsState,
                        onBottomSheetClosed = {},
                        onBack = {
                            navigator.navigateBack(requireActivity())
                        },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the background, so the page state is reset
        // each time the screen becomes visible.
        viewModel.resetPageState()
    }

    companion object {
        fun newInstance() = WelmeRelFragment()
    }
}
