/*
 * Shows the solar charging settings screen as Compose content inside a Fragment. Dependencies are
 * injected on attach, and then the view model and navigator are passed to collectNavigation. The
 * view model's page state is rendered, and user actions on the screen are routed back to
 * view-model handlers. Each resume reports a screen view.
 */
package app.gridcontrol.ui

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
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.solar.SolarSettingsViewModel
import app.solar.compose.SolarChargingScreen
import app.support.collectNavigation
import app.support.getPreviousBackStackName
import app.ui.theme.BrandM3Theme as AppTheme
import javax.inject.Inject

class SolarChargingFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel: SolarSettingsViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var navigator: NavigationHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before the next line touches viewModel, because the viewModels delegate
        // reads the lateinit viewModelFactory on first access and would throw if it were unset.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = ComposeView(requireContext())
        // The composition is disposed when the view tree's lifecycle owner is destroyed, so it
        // follows the fragment's view lifecycle rather than window attachment.
        view.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        view.setContent {
            // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED,
            // and it recomposes the screen with each new state.
            val pageState = viewModel.currentPageState.collectAsStateWithLifecycle()
            AppTheme {
                SolarChargingScreen(
                    state = pageState.value,
                    onSolarChargingEnabled = viewModel::onSolarChargingEnabled,
                    onMoreAboutSolarClicked = viewModel::onMoreAboutSolarClicked,
                    onGridControlSettingsClicked = viewModel::onGridControlSettingsClicked,
                    onSnackbarDismissed = viewModel::onSnackbarDismissed
                ) {
                    // This trailing lambda handles back navigation through the navigator, using
                    // the host activity.
                    navigator.navigateBack(requireActivity())
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The report runs on every resume, including a return from another screen, and passes the
        // previous back stack entry's name.
        viewModel.reportScreenView(
            "SolarSettings",
            parentFragmentManager.getPreviousBackStackName()
        )
    }

    companion object {
        fun create(): SolarChargingFragment {
            return SolarChargingFragment()
        }
    }
}
