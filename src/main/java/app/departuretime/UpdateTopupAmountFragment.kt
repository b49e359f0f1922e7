/*
 * Shows a Compose screen for changing a top-up amount and passes its user actions to
 * TopUpAmountPromptViewModel. Dependencies are injected in onAttach, after which the view model is
 * built from the injected factory and its navigation events are collected into the injected
 * navigator. The screen renders whatever state the view model exposes, and each UI callback
 * forwards to one view model or navigator call. Each start resets the overlay state and dismisses
 * the activity overlay.
 */
package app.departuretime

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
import app.home.compose.UpdateTopupAmountScreen
import app.home.viewmodel.TopUpAmountPromptViewModel
import app.home.viewmodel.TopupUiState
import logging.ErrorReporter
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.finishActivityOnBack
import app.ui.theme.BrandM3Theme as OhmeM3Theme
import javax.inject.Inject

class UpdateTopupAmountFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationHandler
    @Inject
    lateinit var eventTracker: ErrorReporter

    private val viewModel: TopUpAmountPromptViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before collectNavigation, because touching viewModel lazily builds it with
        // viewModelFactory, which stays uninitialised until injection.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view lifecycle is destroyed, rather
            // than disposing it when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OhmeM3Theme {
                    // The cast throws if the view model emits a state that is not a TopupUiState.
                    val state = viewModel.currentPageState.collectAsStateWithLifecycle().value as TopupUiState
                    UpdateTopupAmountScreen(
                        state = state,
                        onBack = { navigator.navigateBack(requireActivity()) },
                        onSnackbarDismissed = { viewModel.resetOverlayState() },
                        onBottomSheetClosed = { viewModel.resetFlag() },
                        onTopupExplainerSelected = { viewModel.markPending() },
                        onPairCarSelected = { viewModel.onSettingsRequested() },
                        onEditValueSectionEvent = { viewModel.onEvent(it) },
                        onKeepCurrentAmount = { viewModel.onPromptShown() }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the fragment starts again, not only after it is first created.
        viewModel.resetOverlayState()
        dismissActivityOverlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        finishActivityOnBack()
    }
}
