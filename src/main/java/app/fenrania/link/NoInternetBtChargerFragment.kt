/*
 * Hosts a Compose charging screen and sets its view model's connected flag from Bluetooth
 * permission results. Each onStart asks the permissions helper for the status. Missing permissions
 * either mark the view model disconnected, when a rationale is due, or go through the system
 * request launcher, whose result sets the flag. Screen callbacks forward user actions to the view
 * model, while onResume and onStop toggle the host's bottom navigation.
 */
package app.fenrania.link

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telnotra.BluetoothChargingViewModel
import app.di.BottomNavHost
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.openAppSettings
import app.ui.theme.BrandM3Theme as AppM3Theme
import charge.device.compose.NoInternetBtChargerScreen
import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper
import javax.inject.Inject

/**
 * Fragment shown when the device has no internet connection and the charger is reached over Bluetooth.
 * Handles Bluetooth permissions and hosts the Compose UI.
 */
class NoInternetBtChargerFragment : Fragment() {
    companion object {
        fun newInstance() = NoInternetBtChargerFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var bluetoothPermissionsHelper: BluetoothPermissionsHelper

    /**
     * Built lazily with the injected factory, so it must not be read before
     * FragmentInjector.inject runs in onAttach.
     */
    private val viewModel by viewModels<BluetoothChargingViewModel> { viewModelFactory }

    /**
     * Registered in a property initializer, which runs during construction, because result
     * launchers must be registered before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            // Connected only when every requested permission was granted
            val isGranted =
                result.all { (_, granted) ->
                    granted
                }
            // If the result map is empty, all() returns true, so connected is set to true.
            viewModel.setConnected(isGranted)
        }

    private fun observePermissionRequests() {
        bluetoothPermissionsHelper.checkPermissions { permissionCallback ->
            if (permissionCallback.isGranted) return@checkPermissions

            // When a rationale is due for any permission, no request is launched and the view
            // model is marked not connected.
            if (permissionCallback.permissions.any { shouldShowRequestPermissionRationale(it) }) {
                viewModel.setConnected(false)
            } else {
                permissionLauncher.launch(permissionCallback.permissions)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come first, because collectNavigation reads both the navigator and the
        // lazily built view model.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, not to the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the lifecycle is at least STARTED.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                AppM3Theme {
                    NoInternetBtChargerScreen(
                        state = uiState,
                        onApprovePlugin = { viewModel.startMonitoring() },
                        onApprovePluginTryAgain = { viewModel.restartMonitoring() },
                        goToSettings = { openAppSettings() },
                        dismissPopup = { viewModel.requestRefresh() },
                        onBottomSheetClosed = { viewModel.resetAnswered() },
                    )
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // Show the host activity's bottom navigation.
        (activity as? BottomNavHost)?.bottomNav?.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status is checked again when the user returns, for example
        // from app settings.
        observePermissionRequests()
        viewModel.clearOverlayState()
    }

    /**
     * Undoes the bottom navigation visibility that onResume sets.
     */
    override fun onStop() {
        super.onStop()
        (activity as? BottomNavHost)?.bottomNav?.visibility = View.GONE
    }
}
