/*
 * Shows the tariff screen as Compose content inside a fragment. Dependencies are injected when the
 * fragment attaches, and navigation events from the view model are then handed to the navigator.
 * The view model's state stream drives MyTariffScreen, whose callbacks go either back to the view
 * model or straight to the navigator. Page state is reset every time the fragment starts.
 */
package ui.tariff

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import injection.inject
import app.electricity.tariff.MyTariffViewModel
import app.navigation.GotoSupportScreen
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as AppTheme
import electricity.compose.MyTariffScreen
import javax.inject.Inject

class MyTariffFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: NavigationHandler

    /**
     * Created lazily on first access, so viewModelFactory must already be injected before anything
     * reads viewModel.
     */
    private val viewModel: MyTariffViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before collectNavigation, because that call reads viewModel and the lazy
        // delegate needs viewModelFactory; in the other order the lateinit access would throw.
        inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so it is released
        // with the view rather than on detach alone.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent { MyTariffContent() }
    }

    @Composable
    private fun MyTariffContent() {
        // Collection pauses while the lifecycle is below STARTED, so state updates arrive only
        // while the screen is visible.
        val tariff by viewModel.state.collectAsStateWithLifecycle()

        AppTheme {
            MyTariffScreen(
                state = tariff,
                onSelectCustomTariff = { viewModel.onCreateCustomTariff() },
                onSelectNewTariff = { viewModel.onSelectNewTariff() },
                onViewRates = { viewModel.onNavigateBackRequest() },
                onAdditionalInfo = { navigator.navigate(GotoSupportScreen, requireActivity()) },
                onBack = { navigator.navigateBack(requireActivity()) },
                onBottomSheetClosed = { viewModel.onDismissSheet() }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.resetPageState()
    }

    companion object {
        /**
         * Sets an empty arguments bundle, so arguments is non-null for any code that reads it.
         */
        fun newInstance() = MyTariffFragment().apply { arguments = Bundle() }
    }
}
