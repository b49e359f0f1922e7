/*
 * Shows the Bluetooth firmware update screen as a Compose view inside a Fragment. Dependencies are
 * injected in onAttach, which must come first because the lazy viewModels delegate reads
 * viewModelFactory on first access. The screen renders the view model's state and sends each user
 * action back to a view-model method. Navigation requests go through collectNavigation to the
 * injected navigator, and every onStart asks the view model to refresh.
 */
package firmware

import javax.inject.Inject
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
import injection.FragmentInjector
import logging.ErrorReporter
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.firmware2.ui.FirmwareUpdateScreen
import app.ui.theme.BrandM3Theme as AppTheme
import app.firmware2.BluetoothFirmwareUpgradeViewModel

class FirmwareUpdateFragment : Fragment() {
    /**
     * The lateinit fields are filled by FragmentInjector.inject. Reading one before onAttach
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var navigator: NavigationHandler
    @Inject
    lateinit var settingsStore: ErrorReporter

    companion object {
        fun newInstance() = FirmwareUpdateFragment()
    }

    /**
     * Created on first access with the injected factory, so it must not be touched before
     * injection.
     */
    private val viewModel: BluetoothFirmwareUpgradeViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        FragmentInjector.inject(this)

        // collectNavigation receives viewModel, which creates the view model. That is why it runs
        // after inject.
        collectNavigation(this, viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, not the fragment's, so it is
            // disposed when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    // Collects only while the lifecycle is at least STARTED.
                    val state by viewModel.state.collectAsStateWithLifecycle()

                    // The "transfer again" and "start update" actions both call
                    // onTransferFirmware.
                    FirmwareUpdateScreen(
                        state = state,
                        onTransferFirmwareAgain = viewModel::onTransferFirmware,
                        onGetLatestFirmwareAgain = viewModel::onFetchLatestFirmware,
                        onDownloadFirmwareAgain = viewModel::onDownloadLatestFirmware,
                        onStartUpdateClicked = viewModel::onTransferFirmware,
                        onBackClicked = viewModel::onBackClicked,
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including a return from the background, not only the first display.
        viewModel.refresh()
    }
}
