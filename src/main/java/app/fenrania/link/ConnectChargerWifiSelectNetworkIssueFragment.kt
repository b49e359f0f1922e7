/*
 * Shows a Compose screen about a problem with the charger's Wi‑Fi network selection. It is
 * configured by four values that newInstance stores in the fragment arguments. onCreateView hands
 * these values to the activity-scoped SelectWifiViewModel through start before composing. Both
 * screen actions end by navigating back.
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
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.telnotra.SelectWifiViewModel
import app.navigation.NavigationHandler
import app.support.dismissActivityOverlay
import app.ui.theme.BrandM3Theme as AppTheme
import charge.device.compose.ConnectChargerWifiSelectNetworkIssueScreen
import injection.FragmentInjector
import javax.inject.Inject

class ConnectChargerWifiSelectNetworkIssueFragment : Fragment() {

    companion object {
        /**
         * The keys written here must match the ones read in onCreateView; chargerType may be null
         * and is stored as null.
         */
        fun newInstance(
            isOnboarding: Boolean,
            chargerId: String,
            chargerType: String?,
            isCombiCharger: Boolean
        ) = ConnectChargerWifiSelectNetworkIssueFragment().apply {
            arguments = Bundle().apply {
                putBoolean("is_onboarding", isOnboarding)
                putString("charger_id", chargerId)
                putString("charger_type", chargerType)
                putBoolean("is_combi_charger", isCombiCharger)
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Both fields are set by FragmentInjector in onAttach; viewModelFactory is read only when
     * viewModel is first accessed in onCreateView.
     */
    @Inject
    lateinit var navigator: NavigationHandler

    // Shared with the hosting activity
    private val viewModel by activityViewModels<SelectWifiViewModel> {
        viewModelFactory
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation. A missing charger_id throws at the !!, is_onboarding falls
        // back to false, and is_combi_charger falls back to true.
        viewModel.start(
            approvePluginEnabled = arguments?.getBoolean("is_onboarding", false) == true,
            chargerId = arguments?.getString("charger_id")!!,
            pendingSsid = arguments?.getString("charger_type"),
            rememberChoice = arguments?.getBoolean("is_combi_charger", true)!!,
        )
        return ComposeView(requireContext()).apply {
            // Keeps the composition until the fragment's view lifecycle is destroyed, not merely
            // detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // retryScan is issued on the activity-scoped view model, which outlives this
                    // fragment after it navigates back.
                    ConnectChargerWifiSelectNetworkIssueScreen(
                        showExtraInstructions = viewModel.isRemembered(),
                        onBackSelected = {
                            navigator.navigateBack(requireActivity())
                        },
                        onTryAgain = {
                            viewModel.retryScan()
                            navigator.navigateBack(requireActivity())
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Raising translationZ draws this view above its siblings in the same container before
        // dismissActivityOverlay runs.
        view.translationZ = 100f
        dismissActivityOverlay()
    }

}
