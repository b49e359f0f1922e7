/*
 * Hosts the routines screen, built with Compose, inside a fragment. Dependencies are injected on
 * attach, and the view model is created lazily from the injected factory. Its state flow drives
 * RoutinesScreen, whose callbacks pass user actions back to the view model or to the navigator.
 * Injection must finish before anything reads viewModel, because the lazy delegate reads
 * viewModelFactory.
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
import app.routines.RoutinesViewModel
import injection.FragmentInjector
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as AppM3Theme
import javax.inject.Inject
import rule.compose.RoutinesScreen

class RoutinesFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationHandler

    private val viewModel: RoutinesViewModel by viewModels {
        viewModelFactory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs before collectNavigation reads viewModel; otherwise the lazy delegate would
        // read the lateinit factory before it is set and throw.
        FragmentInjector.inject(this)
        collectNavigation(this, viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, not when the
        // view leaves its window, so it matches the fragment's view lifetime.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // Collection stops while the view lifecycle is below STARTED, so the screen gets no
            // state updates while it is not visible.
            val state by viewModel.state.collectAsStateWithLifecycle()
            AppM3Theme {
                RoutinesScreen(
                    state = state,
                    onToggleChanged = { calroLorId -> viewModel.toggleRoutine(calroLorId) },
                    onAddRoutine = { viewModel.clearSelection() },
                    onRoutineSelected = { viewModel.selectRoutine(it) },
                    onSnackbarDismissed = { viewModel.resetOverlayState() },
                    onBack = { navigator.navigateBack(requireActivity()) }
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes visible, including when the user returns to it from
        // the back stack, not only the first time.
        viewModel.reportScreenView()
    }

    companion object {
        fun newInstance() = RoutinesFragment()
    }
}
