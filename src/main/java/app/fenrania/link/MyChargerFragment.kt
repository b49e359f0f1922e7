/*
 * Hosts the charger Compose screen, backed by a fragment-scoped FenraNiaViewModel. The screen is
 * drawn from uiState, and each user action is forwarded to a view-model method. Navigation events
 * are wired through collectNavigation at attach time.
 */
package app.fenrania.link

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
import app.telnotra.FenraNiaViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.ui.theme.BrandM3Theme as AppTheme
import charge.device.compose.MyChargerScreen
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import injection.FragmentInjector
import javax.inject.Inject

class MyChargerFragment : Fragment() {

    companion object {
        /**
         * The arguments are an empty Bundle, and nothing reads from them.
         */
        fun newInstance() = MyChargerFragment().apply {
            arguments = Bundle()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    private val viewModel by viewModels<FenraNiaViewModel> {
        viewModelFactory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
        // Passing viewModel here creates it, so injection must come first; otherwise the lazy
        // factory lookup would read an uninitialized lateinit property.
        collectNavigation(this, viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED, so state updates are
                // observed only while the fragment is started.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                AppTheme {
                    // Bottom-sheet and snackbar dismissals both call dismissAlert, while the
                    // dialog calls dismissOfflineAlert. onSettingChange receives (type, value) and
                    // passes the two to updateSetting in reversed order.
                    MyChargerScreen(
                        state = uiState,
                        onBack = {
                            navigator.navigateBack(requireActivity())
                        },
                        onBottomSheetClosed = {
                            viewModel.dismissAlert()
                        },
                        onSnackbarDismissed = {
                            viewModel.dismissAlert()
                        },
                        onAlertDialogDismissed = {
                            viewModel.dismissOfflineAlert()
                        },
                        onUserSelection = { userSelection ->
                            viewModel.onUserSelection(userSelection)
                        },
                        onSettingChange = { type, value ->
                            viewModel.updateSetting(value, type)
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the fragment becomes started, so start can be called many times on the
        // same view model instance.
        viewModel.start()
    }
}
