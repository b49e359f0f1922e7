/*
 * Shows the grid control settings as a Compose screen inside a Fragment. Dependencies are injected
 * in onAttach, before the view model is first read. The view model's uiState feeds the screen, and
 * mode selection and snackbar dismissal go back to it. Its navigation events are collected with
 * the injected navigator. Each resume reports a screen view named with the previous back stack
 * entry.
 */
package app.gridcontrol.ui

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
import app.solar.ChargeSolarViewModel
import app.solar.compose.GridControlSettingsScreen
import app.support.collectNavigation
import app.support.getPreviousBackStackName
import app.ui.theme.BrandM3Theme as AppM3Theme
import injection.FragmentInjector
import javax.inject.Inject
import logging.ErrorReporter2

class GridControlSettingsFragment : Fragment() {
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var errorReporter: ErrorReporter2
    private val viewModel: ChargeSolarViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before collectNavigation, because reading viewModel uses viewModelFactory and
        // navigator is passed along; both are lateinit and throw until injected.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so a recreated
        // view gets a fresh composition.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        setContent {
            // Collection pauses while the lifecycle is below STARTED, so updates made while
            // stopped show only after restart.
            val state by viewModel.uiState.collectAsStateWithLifecycle()
            AppM3Theme {
                GridControlSettingsScreen(
                    state = state,
                    onSolarModeSelected = viewModel::onSolarModeSelected,
                    onSnackbarDismissed = viewModel::onSnackbarDismissed,
                    onBack = { navigator.navigateBack(requireActivity()) },
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so a view is reported each
        // time the screen becomes visible again.
        viewModel.reportScreenView(
            screenName = "GridControlSettings",
            eventName = parentFragmentManager.getPreviousBackStackName(),
        )
    }

    companion object {
        fun create() = GridControlSettingsFragment()
    }
}
