/*
 * Shows a Compose screen for switching regulated charging hours on or off, hosted in a fragment.
 * Injection in onAttach fills the lateinit factory, navigator and reporter that the lazy view
 * model and callbacks depend on. onCreateView collects the view model's screenState and routes
 * each UI callback to a view model method, or to the navigator for back. onStart reports the
 * screen name each time the fragment starts.
 */
package app.fenrania.link

import javax.inject.Inject
import injection.FragmentInjector
import app.telnotra.AvoidPeakChargingViewModel
import app.navigation.NavigationHandler
import app.ui.theme.BrandM3Theme as AppM3Theme
import charge.device.compose.RegulatedChargingScreen
import logging.ErrorReporter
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

class RegulatedChargingFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily on first access through viewModelFactory, so touching it before onAttach runs
     * injection throws UninitializedPropertyAccessException from the lateinit field.
     */
    private val viewModel: AvoidPeakChargingViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var navigator: NavigationHandler
    @Inject
    lateinit var reporter: ErrorReporter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before anything reads viewModel, navigator or reporter, since all three are
        // lateinit.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal to the view-tree lifecycle owner, so the composition ends when the
        // fragment's view is destroyed rather than when the window detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collection pauses while the lifecycle is below STARTED and resumes afterwards, so
            // state is not gathered while the fragment is in the background.
            val state = viewModel.screenState.collectAsStateWithLifecycle()
            AppM3Theme {
                RegulatedChargingScreen(
                    state = state.value,
                    onRegulatedChargingHoursSwitched = { viewModel.updateAvoidPeakCharging(it) },
                    onSnackbarDismissed = { viewModel.resetOverlayState() },
                    onAlertDialogDismissed = { viewModel.dismissOfflineAlert() },
                    onBack = { navigator.navigateBack(requireActivity()) }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background reports the screen again.
        reporter.trackScreen(activity, "AvoidPeakCharging")
    }

    companion object {
        fun createInstance(): RegulatedChargingFragment = RegulatedChargingFragment()
    }
}
