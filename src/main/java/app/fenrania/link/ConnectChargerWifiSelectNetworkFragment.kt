/*
 * Hosts a Compose screen for choosing the Wi-Fi network a charger should join, backed by a view
 * model shared with the host activity. newInstance stores the onboarding flag, charger id and
 * charger type as arguments. onAttach injects dependencies, reads the arguments, starts the view
 * model and collects its navigation events. Screen callbacks for picking a network, reporting a
 * missing network, closing the bottom sheet and going back go straight to the view model or the
 * navigator. Because the view model outlives this fragment, onStop calls clearSelsariaConnected on
 * every stop.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import analytics.trackScreen
import app.telnotra.SelectWifiViewModel
import app.navigation.NavigationHandler
import app.support.collectNavigation
import app.support.dismissActivityOverlay
import app.support.refreshActivityResources
import app.ui.theme.BrandM3Theme as appM3Theme
import charge.device.compose.ConnectChargerWifiSelectNetworkScreen as connectChargerWifiSelectNetworkScreen
import injection.FragmentInjector
import javax.inject.Inject

class ConnectChargerWifiSelectNetworkFragment : Fragment() {

    @Inject lateinit var navigator: NavigationHandler
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    // Scoped to the host activity
    private val viewModel: SelectWifiViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before viewModel is first read, because the lazy activityViewModels factory
        // lambda uses the lateinit viewModelFactory.
        FragmentInjector.inject(this)

        val isOnboarding = arguments?.getBoolean(ARG_IS_ONBOARDING, false) == true
        // The id is required; a fragment created without it throws a NullPointerException here.
        val chargerID: String = arguments?.getString(ARG_CHARGER_ID)!!
        val chargerType = arguments?.getString(ARG_CHARGER_TYPE)

        viewModel.start(
            approvePluginEnabled = isOnboarding,
            chargerId = chargerID,
            pendingSsid = chargerType,
            rememberChoice = chargerID.lowercase().startsWith("ohmb")
        )

        // Navigation events come from the activity-scoped view model, so they can be collected for
        // as long as this fragment stays attached.
        collectNavigation(viewModel, navigator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not when the
            // ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // State is read only while the lifecycle is at least STARTED.
                val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()

                appM3Theme {
                    connectChargerWifiSelectNetworkScreen(
                        state = uiState,
                        onBottomSheetClosed = {
                            viewModel.clearNetworkSelection()
                        },
                        onBack = {
                            navigator.navigateBack(requireActivity())
                        },
                        onCantSeeMyNetwork = {
                            viewModel.showCantSeeWifi()
                        },
                        onNetworkSelected = { network ->
                            viewModel.selectNetwork(network)
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.trackScreen("WifiList")
        dismissActivityOverlay()
    }

    override fun onStop() {
        super.onStop()
        // Clearing happens here because an activity-scoped view model is not cleared when this
        // fragment is destroyed.
        viewModel.clearSelsariaConnected()
        refreshActivityResources()
    }

    companion object {
        private const val ARG_IS_ONBOARDING = "is_onboarding"
        private const val ARG_CHARGER_ID = "charger_id"
        private const val ARG_CHARGER_TYPE = "charger_type"

        /**
         * chargerId must be non-null to satisfy the null check in onAttach, while a null
         * chargerType is stored and read back as null.
         */
        fun newInstance(isOnboarding: Boolean, chargerId: String, chargerType: String?): ConnectChargerWifiSelectNetworkFragment {
            val fragment = ConnectChargerWifiSelectNetworkFragment()
            val args = Bundle()
            args.putBoolean(ARG_IS_ONBOARDING, isOnboarding)
            args.putString(ARG_CHARGER_ID, chargerId)
            args.putString(ARG_CHARGER_TYPE, chargerType)
            fragment.arguments = args
            return fragment
        }
    }
}
