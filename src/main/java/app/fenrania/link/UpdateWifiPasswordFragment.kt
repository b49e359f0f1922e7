package app.fenrania.link

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.f0_2
import injection.FragmentInjector
import app.navigation.NavigationHandler as AutoLinkMode
import app.ui.theme.BrandTheme as AppTheme
import charge.device.compose.UpdateWifiPasswordScreen
import javax.inject.Inject
import logging.ErrorReporter

class UpdateWifiPasswordFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: f0_2.c_2

    @Inject
    lateinit var navigator: AutoLinkMode

    @Inject
    lateinit var reporter: ErrorReporter

    /**
     * Set from the arguments in onAttach; reading them before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chargerId: String
    lateinit var chargerType: String
    lateinit var wifiSsid: String

    companion object {
        /**
         * These keys must match the ones read in onAttach.
         */
        fun newInstance(chargerId: String, chargerType: String?, wifiSsid: String) =
            UpdateWifiPasswordFragment().apply {
                arguments = Bundle().apply {
                    putString("charger_id", chargerId)
                    putString("charger_type", chargerType)
                    putString("wifi_ssid", wifiSsid)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments survive fragment recreation, so reading them on every attach also works after
        // a restore. A missing value throws here, before any view exists.
        chargerId = arguments?.getString("charger_id")!!
        chargerType = arguments?.getString("charger_type")!!
        wifiSsid = arguments?.getString("wifi_ssid")!!
        // Injection follows the argument reads; neither depends on the other.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.c_2.b)
            setContent {
                AppTheme {
                    // Both Wi-Fi callbacks open the same setup flow. They differ only in the
                    // logged event and the trailing true passed by onChangeWifi.
                    UpdateWifiPasswordScreen(
                        wifiSsid = wifiSsid,
                        onNavigateBack = { navigator.navigateBack(requireActivity()) },
                        onChangeWifi = {
                            reporter.logEvent("CurrentWifiNetwork", "UpdateWifiPassword")
                            navigator.showWifiSetup(
                                requireActivity(),
                                false,
                                chargerId,
                                chargerType,
                                true
                            )
                        },
                        onConnectAnotherWifi = {
                            reporter.logEvent("CurrentWifiNetwork", "ConnectAnotherWifiNetwork")
                            navigator.showWifiSetup(
                                requireActivity(),
                                false,
                                chargerId,
                                chargerType
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from Wi-Fi setup logs the screen again.
        reporter.logScreen(activity, "CurrentWifiNetwork")
    }
}
