/*
 * Hosts a Compose preconditioning screen inside a fragment and ties it to
 * PreconditioningViewModel. Dependencies are injected in onAttach, so the view model and navigator
 * exist before anything else uses them. The screen's state comes from the view model's state flow,
 * and every UI callback goes straight back to a view-model method or the navigator. Data is
 * reloaded each time the fragment starts.
 */
package charge.rule.ui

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
import app.routines.PreconditioningViewModel
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as AppM3Theme
import injection.FragmentInjector
import javax.inject.Inject
import rule.compose.PreconditioningScreen

class PreconditioningFragment : Fragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily through the injected factory, so it must not be read before
     * FragmentInjector.inject has run.
     */
    private val viewModel: PreconditioningViewModel by viewModels { viewModelFactory }
    @Inject lateinit var navigator: NavigationHandler

    companion object {
        fun newInstance(): PreconditioningFragment = PreconditioningFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to come before collectNavigation, because that call reads viewModel and
        // navigator, and either would throw while still uninitialized.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // The composition is tied to the fragment's view lifecycle, so it is released when the
        // view is destroyed, for example on the back stack.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            // Collection pauses while the lifecycle is below STARTED, so the UI does not read
            // state while it is hidden.
            val uiState by viewModel.modifyNextChargePreconOnOff.collectAsStateWithLifecycle()
            AppM3Theme {
                PreconditioningScreen(
                    state = uiState,
                    onBack = { navigator.navigateBack(requireActivity()) },
                    onSnackbarDismissed = { viewModel.resetOverlayState() },
                    onBottomSheetClosed = { viewModel.clearEditState() },
                    onPreconditioningSwitched = viewModel::setPreconditioningEnabled,
                    onDurationSelected = viewModel::openDurationEditor,
                    onTemperatureSelected = viewModel::openTemperatureEditor,
                    onChargingCostsExpanded = { viewModel.onCostsExplainerExpanded() },
                    onPairOrReconnectCTA = viewModel::showPairingInfo,
                    onEditValueSectionEvent = viewModel::onEditEvent,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, not only the first, so returning to the screen fetches fresh
        // data.
        viewModel.loadData()
    }
}
