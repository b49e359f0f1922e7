/*
 * Shows the tariff filters Compose screen from a fragment that takes no arguments. onAttach
 * injects the factory and navigator, then starts collecting navigation events from the view model.
 * onCreateView renders the view model's currentPageState through SelectedTariffFiltersScreen, and
 * back presses go to the navigator. onStart resets the page state each time the fragment becomes
 * visible.
 */
package ui.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.electricity.tariff.SelectedTariffFiltersViewModel
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as m3Theme
import app.electricity.tariff.TariffFilterState
import electricity.compose.SelectedTariffFiltersScreen
import javax.inject.Inject

class SelectedTariffFiltersFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    /**
     * The view model is created lazily from the injected factory, so it is first read in onAttach
     * after injection.
     */
    private val viewModel: SelectedTariffFiltersViewModel by viewModels { viewModelFactory }

    companion object {
        fun newInstance(): SelectedTariffFiltersFragment {
            return SelectedTariffFiltersFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection must come before collectNavigation, which reads viewModel and navigator.
        // Reading either lateinit property earlier throws UninitializedPropertyAccessException.
        FragmentInjector.inject(this)

        /* start listening to the one-time events */
        collectNavigation(
            viewModel = viewModel,
            navigator = navigator
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val pageState by viewModel.currentPageState.collectAsStateWithLifecycle()
                m3Theme {
                    SelectedTariffFiltersScreen(
                        state = pageState as TariffFilterState,
                        onBack = { navigator.navigateBack(requireActivity()) },
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every start, returning from another screen shows the reset state
        // rather than the last one.
        viewModel.resetPageState()
    }
}
