/*
 * Hosts a Compose screen that lets the user choose Wi-Fi or Bluetooth, passing every screen event
 * to the view model. onAttach injects dependencies, starts navigation collection and initialises
 * the view model from the arguments that newInstance stores. Each onStart refreshes a cached
 * Bluetooth permission flag. The Wi-Fi click path reads that flag to decide whether to connect,
 * report a denial, or launch a permission request whose result also goes back to the view model.
 */
package app.fenrania.link

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telnotra.BluetoothWifiChoiceViewModel
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.openAppSettings
import app.support.openBluetoothSettings
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as AppM3Theme
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import charge.device.compose.ChooseWifiBluetoothScreen
import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper
import io.dalvevio.android.charge.device.domain.PermissionState
import javax.inject.Inject

internal class ChooseWifiBluetoothFragment: Fragment() {
    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var bluetoothPermissionsHelper: BluetoothPermissionsHelper

    /**
     * Last result of the permission check made in onStart. It stays false until that callback
     * runs, so an early Wi-Fi tap falls through to the denied or request branches.
     */
    private var permissionGranted = false

    private val viewModel: BluetoothWifiChoiceViewModel by viewModels { viewModelFactory }

    /**
     * Created during construction. The grant and deny lambdas only touch the lazy viewModel when a
     * permission result arrives, which is after injection.
     */
    private val permissionsLauncher = BluetoothPermissionsHelper.registerPermissionsLauncher(
        this,
        { viewModel.grantPermission() },
        { viewModel.denyPermission() }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before viewModel is first used, because the viewModels factory lambda reads the
        // lateinit viewModelFactory and would throw if it were still unset.
        FragmentInjector.inject(this)
        collectNavigation(viewModel, navigator)

        // The !! throws if the fragment has no arguments bundle. The defaults false and "" apply
        // only when a bundle exists but lacks the key. newInstance always sets both keys.
        val isOnboarding = arguments?.getBoolean(IS_ONBOARDING, false)!!
        val chargerId = arguments?.getString(CHARGER_ID, "")!!

        viewModel.init(isOnboarding, chargerId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed, even if the fragment itself survives.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Collection pauses while the lifecycle is below STARTED and resumes with the
                // latest state.
                val state by viewModel.uiState.collectAsStateWithLifecycle()

                AppM3Theme {
                    ChooseWifiBluetoothScreen(
                        state = state,
                        onBack = viewModel::onBackClicked,
                        onWifiClicked = ::onWifiClicked,
                        onBluetoothClicked = viewModel::connectBluetooth,
                        onOpenBluetoothSettings = {
                            viewModel.openBluetoothSettingsGranted()
                            openBluetoothSettings()
                        },
                        onOpenOhmeSettings = {
                            viewModel.openAppSettings()
                            openAppSettings()
                        },
                        onBottomSheetClosed = { viewModel.resetConnectionFlags() },
                        onTryWifiAgain = ::onWifiClicked,
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.reportScreenView()

        dismissActivityOverlay()

        // Check BT permissions
        bluetoothPermissionsHelper.checkPermissions { permissionsState ->
            permissionGranted = permissionsState.isGranted
        }
    }

    override fun onStop() {
        super.onStop()
        refreshActivityResources()
    }

    private fun onWifiClicked() {
        // Branch order matters. A granted permission always connects, even if the view model still
        // reports DENIED. Only when it is not granted does DENIED skip the request and go to
        // onPermissionDenied.
        when {
            permissionGranted -> {
                viewModel.connectWifi()
            }

            viewModel.getPermissionState() == PermissionState.DENIED -> {
                viewModel.onPermissionDenied()
            }

            else -> {
                requestBluetoothPermissions()
            }
        }
    }

    private fun requestBluetoothPermissions() {
        viewModel.reportScreenView("BluetoothPermissions")

        // API level 31 (S) and above uses the scan permission list; older releases use the legacy
        // list.
        val permissions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> BluetoothPermissionsHelper.scanPermissionList()
            else -> BluetoothPermissionsHelper.legacyPermissionList()
        }

        permissionsLauncher.launch(permissions)
    }

    companion object {
        internal const val CHARGER_ID = "charger_id"
        internal const val IS_ONBOARDING = "is_onboarding"

        internal fun newInstance(chargerId: String, isOnboarding: Boolean): ChooseWifiBluetoothFragment {
            return ChooseWifiBluetoothFragment().apply {
                arguments = Bundle().apply {
                    putString(CHARGER_ID, chargerId)
                    putBoolean(IS_ONBOARDING, isOnboarding)
                }
            }
        }
    }
}
