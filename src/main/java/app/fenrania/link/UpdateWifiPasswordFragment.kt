/*
 * Shows the Wi-Fi network a charger is currently on and lets the user either update that network's
 * password or connect the charger to another network. newInstance packs the charger id, the
 * optional type and the SSID into the arguments, and onAttach unpacks them and injects
 * dependencies. Each screen callback logs an event and then opens the Bluetooth connection screen
 * for the charger. The two paths differ only in the update-password flag they pass.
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
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import app.navigation.GotoConnectBluetoothForChargerScreen
import injection.FragmentInjector
import app.navigation.NavigationHandler as AutoLinkMode
import app.ui.theme.BrandM3Theme as AppTheme
import charge.device.compose.UpdateWifiPasswordScreen
import javax.inject.Inject
import logging.ErrorReporter

class UpdateWifiPasswordFragment : Fragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var navigator: AutoLinkMode

    @Inject
    lateinit var reporter: ErrorReporter

    /**
     * Set from the arguments in onAttach; reading them before attach, or chargerType when no
     * type was given, throws UninitializedPropertyAccessException.
     */
    lateinit var chargerId: String
    lateinit var chargerType: String
    lateinit var wifiSsid: String

    companion object {
        /**
         * A null chargerType is still stored under its key, but onAttach then skips it and leaves
         * chargerType unset, so both callbacks pass null on. For example, newInstance("c1", null,
         * "Home") yields chargerId "c1", wifiSsid "Home" and no chargerType.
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
        // a restore. A missing id or SSID throws here, before any view exists.
        chargerId = arguments?.getString("charger_id")!!
        // Assigned only when non-null, because the property is a non-null lateinit; a missing or
        // null type leaves it uninitialized rather than failing.
        arguments?.getString("charger_type")?.let { chargerType = it }
        wifiSsid = arguments?.getString("wifi_ssid")!!
        // Must run before onCreateView, because the screen callbacks read navigator and reporter.
        FragmentInjector.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // updateWifiPassword passes true as the last argument to mark the
                    // update-password flow, while onCTA relies on the default false. Both pass
                    // false for onboarding and read chargerType through isInitialized, so an
                    // absent type becomes null.
                    UpdateWifiPasswordScreen(
                        wifiSsid = wifiSsid,
                        onBack = { navigator.navigateBack(requireActivity()) },
                        updateWifiPassword = {
                            reporter.logEvent("CurrentWifiNetwork", "UpdateWifiPassword")
                            navigator.showWifiSetup(
                                requireActivity(),
                                false,
                                chargerId,
                                if (::chargerType.isInitialized) chargerType else null,
                                true
                            )
                        },
                        onCTA = {
                            reporter.logEvent("CurrentWifiNetwork", "ConnectAnotherWifiNetwork")
                            navigator.showWifiSetup(
                                requireActivity(),
                                false,
                                chargerId,
                                if (::chargerType.isInitialized) chargerType else null
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Logged on every start, so coming back to this screen from another one counts as a new
        // visit.
        reporter.logScreen(activity, "CurrentWifiNetwork")
    }
}

/** Opens the Bluetooth connection to the charger, to change its Wi-Fi password or network. */
private fun AutoLinkMode.showWifiSetup(
    activity: FragmentActivity,
    isOnboarding: Boolean,
    chargerId: String,
    chargerType: String?,
    isUpdateWifiPasswordFlow: Boolean = false,
) = navigate(
    GotoConnectBluetoothForChargerScreen(isOnboarding, isUpdateWifiPasswordFlow, chargerId, chargerType, false),
    activity,
)
