/*
 * Shows a Compose screen for editing a departure time, backed by a ChargeTimeViewModel built from
 * an injected factory. onAttach must inject first, because the lazy view model delegate reads
 * viewModelFactory on first access and collectNavigation is that first access. onCreateView
 * returns a ComposeView that observes startHourFlow and passes time edits, continue clicks and
 * snackbar dismissals back to the view model. Each resume clears the view model's overlay state,
 * and back presses finish the hosting activity.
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
import injection.inject
import app.home.compose.UpdateDepartureTimeScreen
import app.home.viewmodel.ChargeTimeViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.finishActivityOnBack
import app.ui.theme.BrandM3Theme as appM3Theme
import javax.inject.Inject

class UpdateDepartureTimeFragment : Fragment() {

    /**
     * The factory lambda runs only when viewModel is first read, so viewModelFactory must already
     * be injected by then or the lateinit read throws.
     */
    private val viewModel by viewModels<ChargeTimeViewModel> { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject(this)
        // Reads viewModel, so it has to come after inject(this).
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Add Compose view to view hierarchy
        return requireContext().run {
            // The composition is tied to the view tree's lifecycle, so it is disposed when the
            // fragment's view is destroyed and rebuilt with a new view.
            ComposeView(this).also { composeView ->
                composeView.setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                composeView.setContent {
                    // Collection pauses while the lifecycle is below STARTED, and each new start
                    // hour recomposes the screen with startHour.value.
                    val startHour = viewModel.startHourFlow.collectAsStateWithLifecycle()
                    appM3Theme {
                        UpdateDepartureTimeScreen(
                            state = startHour.value,
                            onDepartureTimeUpdated = viewModel::setStartTime,
                            onContinueClicked = viewModel::refresh,
                            onSnackbarDismissed = viewModel::reset
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, not only on first display.
        viewModel.resetOverlayState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        finishActivityOnBack()
    }

    companion object
}
