/*
 * Hosts a Compose screen that collects a Wi-Fi password for a charger and forwards each user
 * action to a view model scoped to this fragment. newInstance packs the onboarding flag, charger
 * type, charger id and SSID into the arguments. onAttach injects dependencies, reads those
 * arguments back, initializes the view model and starts collecting its navigation events. The
 * screen only renders what the view model's stateFlow emits. onStart logs a screen view and calls
 * dismissActivityOverlay, and onStop clears provisioning and calls refreshActivityResources, so
 * every stop resets that work.
 */
package app.fenrania.link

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
import analytics.trackScreen
import app.telnotra.ConnectChargerWifiPasswordViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as appM3Theme
import charge.device.compose.ConnectChargerWifiPasswordScreen
import injection.FragmentInjector
import javax.inject.Inject

class ConnectChargerWifiPasswordFragment : Fragment() {

    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: ConnectChargerWifiPasswordViewModel by viewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before the first read of viewModel, because the viewModels delegate
        // is lazy and its factory lambda reads the lateinit viewModelFactory; reversing these
        // would throw for an uninitialized property.
        FragmentInjector.inject(this)

        // Comparing with true turns a missing arguments bundle into false instead of null.
        val isOnboarding = arguments?.getBoolean(ARG_IS_ONBOARDING, false) == true
        val chargerType = arguments?.getString(ARG_CHARGER_TYPE)
        // Id and SSID are required: newInstance always puts them, but a fragment created without
        // them throws a NullPointerException here, while the charger type may be null and is
        // passed on as is.
        val chargerId: String = arguments?.getString(ARG_CHARGER_ID)!!
        val chargerSSID: String = arguments?.getString(ARG_CHARGER_SSID)!!

        // Runs on every attach, so a re-attached fragment initializes the view model again with
        // the same arguments.
        viewModel.initialize(
            isInitialSetup = isOnboarding,
            modelType = chargerType,
            chargerId = chargerId,
            ssid = chargerSSID
        )

        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not when
            // the ComposeView is merely detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED, so state is only read
                // while the fragment is visible.
                val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

                appM3Theme {
                    ConnectChargerWifiPasswordScreen(
                        state = uiState,
                        onBack = {
                            navigator.navigateBack(requireActivity())
                        },
                        onConnectToCharger = {
                            viewModel.startProvisioning()
                        },
                        onPasswordChanged = { password ->
                            viewModel.onPasswordChanged(password)
                        },
                        onBottomSheetClosed = {
                            viewModel.dismissNetworkError()
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.trackScreen("ConnectChargerToWifi")
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        // Provisioning is cleared on every stop, including when the app goes to the background,
        // not only when the user leaves this screen.
        viewModel.clearProvisioning()
        refreshActivityResources()
    }

    companion object {
        private const val ARG_IS_ONBOARDING = "is_onboarding"
        private const val ARG_CHARGER_TYPE = "charger_type"
        private const val ARG_CHARGER_ID = "charger_id"
        private const val ARG_CHARGER_SSID = "ssid"

        fun newInstance(
            isOnboarding: Boolean,
            chargerType: String?,
            chargerId: String,
            ssid: String
        ): ConnectChargerWifiPasswordFragment {
            return ConnectChargerWifiPasswordFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_ONBOARDING, isOnboarding)
                    putString(ARG_CHARGER_TYPE, chargerType)
                    putString(ARG_CHARGER_ID, chargerId)
                    putString(ARG_CHARGER_SSID, ssid)
                }
            }
        }
    }
}
