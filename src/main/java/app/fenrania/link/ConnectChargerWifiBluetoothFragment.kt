/*
 * Hosts the Compose screen for connecting to a charger over Bluetooth and passes the screen's
 * callbacks on to the view model and to the settings helpers. Launch arguments go into the view
 * model once, in onAttach, after injection. The view model's screen state then drives the screen.
 * Each start updates a local Bluetooth-granted flag. The connect action uses that flag and the
 * view model's permission state to choose between continuing, reporting a denial or asking for
 * permissions. Results of a permission request come back through the launcher's callbacks to the
 * view model.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.telnotra.BluetoothPairingViewModel
import injection.FragmentInjector
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.openAppSettings
import app.support.openBluetoothSettings
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as appTheme
import charge.device.compose.ConnectChargerWifiBluetoothScreen
import io.dalvevio.android.charge.device.domain.BluetoothPermissionsHelper
import io.dalvevio.android.charge.device.domain.PermissionState
import javax.inject.Inject

class ConnectChargerWifiBluetoothFragment : Fragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: NavigationHandler

    @Inject
    lateinit var bluetoothPermissionsHelper: BluetoothPermissionsHelper

    // Updated from the permissions helper each time the fragment starts
    private var bluetoothGranted = false

    /**
     * Created on first access, so it must not be read before injection fills viewModelFactory;
     * reading it earlier would throw for an uninitialized lateinit property.
     */
    private val viewModel: BluetoothPairingViewModel by viewModels { viewModelFactory }

    /**
     * Built at construction, but its lambdas read viewModel only when a permission result arrives,
     * which is after onAttach has run injection.
     */
    private val permissionLauncher = BluetoothPermissionsHelper.forFragment(
        fragment = this,
        onGranted = {
            viewModel.retryAfterPermission()
        },
        onDenied = {
            viewModel.markPermissionDenied()
        }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Must run before the first viewModel access below, because the lazy view model needs the
        // injected factory.
        FragmentInjector.inject(this)

        // With no arguments, configure is never called. A missing charger id becomes an empty
        // string here, while connectCharger reads the same key without a default.
        arguments?.let { args ->
            viewModel.configure(
                isCharging = args.getBoolean(ARG_IS_ONBOARDING, false),
                model = args.getString(ARG_CHARGER_TYPE),
                wifiMode = args.getBoolean(ARG_IS_UPDATE_WIFI_PASSWORD_FLOW, false),
                bleOnly = args.getBoolean(ARG_IS_BLUETOOTH_FLOW, false),
                chargerId = args.getString(ARG_CHARGER_ID, "")
            )
        }
        // Starts collecting navigation only after the view model is configured and the navigator
        // has been injected.
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition tied to the fragment's view lifecycle, so it is torn down with
            // the view rather than when it is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collects only while the lifecycle is at least started, so no state is gathered
                // while the fragment is stopped.
                val screenState by viewModel.screenState.collectAsStateWithLifecycle()
                appTheme {
                    ConnectChargerWifiBluetoothScreen(
                        state = screenState,
                        onBottomSheetClosed = viewModel::resetState,
                        onSnackbarDismissed = viewModel::clearOverlayState,
                        onBack = {
                            navigator.navigateBack(requireActivity())
                        },
                        onTryAgain = viewModel::onTryAgain,
                        onOpenOhmeSettings = {
                            viewModel.onOpenSettingsClicked()
                            openAppSettings()
                        },
                        onOpenBluetoothSettings = {
                            viewModel.onPermissionSettingsClicked()
                            openBluetoothSettings()
                        },
                        onConnectToCharger = { connectCharger() }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        viewModel.trackScreenView("BluetoothConnection")
        dismissActivityOverlay()

        // bluetoothGranted stays at its previous value, false on first start, until this callback
        // runs.
        bluetoothPermissionsHelper.checkPermissions { permissionCallback ->
            bluetoothGranted = permissionCallback.isGranted
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.onScreenStopped()
        refreshActivityResources()
    }

    private fun connectCharger() {
        viewModel.trackEvent("BluetoothConnection", "ConnectCharger")

        // Example: with permission granted and arguments from newInstance, the charger id is
        // always non-null, even when it is empty, so onPermissionGranted runs. Only a bundle
        // without that key skips it silently.
        if (bluetoothGranted) {
            val chargerId = arguments?.getString(ARG_CHARGER_ID)
            if (chargerId != null) {
                viewModel.onPermissionGranted()
            }
        } else if (viewModel.currentPermissionState() == PermissionState.DENIED) {
            viewModel.onPermissionDenied()
        } else {
            requestBluetoothPermissions()
        }
    }

    private fun requestBluetoothPermissions() {
        viewModel.trackScreenView("BluetoothPermissions")

        // API 31 and later use the helper's scan permission set; older versions use the legacy
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionLauncher.launch(BluetoothPermissionsHelper.scanPermissions())
        } else {
            permissionLauncher.launch(BluetoothPermissionsHelper.legacyPermissions())
        }
    }

    companion object {
        private const val ARG_IS_ONBOARDING = "is_onboarding"
        private const val ARG_CHARGER_ID = "charger_id"
        private const val ARG_CHARGER_TYPE = "charger_type"
        private const val ARG_IS_UPDATE_WIFI_PASSWORD_FLOW = "is_update_wifi_password_flow"
        private const val ARG_IS_BLUETOOTH_FLOW = "is_bluetooth_flow"

        /**
         * chargerType may be null and is stored as a null string. configure later reads it back as
         * a null model.
         */
        fun newInstance(
            isOnboarding: Boolean,
            chargerId: String,
            chargerType: String?,
            isUpdateWifiPasswordFlow: Boolean,
            isBluetoothFlow: Boolean
        ): ConnectChargerWifiBluetoothFragment {
            return ConnectChargerWifiBluetoothFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_ONBOARDING, isOnboarding)
                    putString(ARG_CHARGER_ID, chargerId)
                    putString(ARG_CHARGER_TYPE, chargerType)
                    putBoolean(ARG_IS_UPDATE_WIFI_PASSWORD_FLOW, isUpdateWifiPasswordFlow)
                    putBoolean(ARG_IS_BLUETOOTH_FLOW, isBluetoothFlow)
                }
            }
        }
    }
}
