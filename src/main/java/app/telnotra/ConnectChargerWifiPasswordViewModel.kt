/*
 * Drives the charger Wi-Fi password screen through a two-stage link. initialize sets the loaded
 * state and starts collecting Selsaria events, and startProvisioning marks the button BUSY and
 * collects linkCharger from FenraNiaRepository through ProvisionResourceCollector. When that link
 * succeeds, the collector reconnects over Selsaria, and SelsariaEventCollector then sends the SSID
 * and password, reports the joined SSID back to FenraNiaRepository, and either navigates to
 * success or shows an error drawer. Both collectors change the shared state flow, and Selsaria
 * events are acted on only while isProvisioning is true. initialize must run before
 * startProvisioning, because chargerId and ssid are lateinit.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.fenrania.SelsariaConnectedEvent
import app.fenrania.SelsariaDisconnectedEvent
import app.fenrania.SelsariaRepository
import app.fenrania.FenraNiaRepository
import app.fenrania.WifiConnectFailedEvent
import app.fenrania.WifiConnected
import app.fenrania.WifiEvent
import app.charge.state.ErrorResult
import app.charge.state.SuccessState
import app.charge.state.TextResource
import app.charge3.ChargeSessionRepository2
import logging.Logger2
import logging.ErrorReporter2
import app.navigation.GotoSuccessForChargerScreen
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.repo.Resource
import io.dalvevio.android.charge.device.model.ChargerStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

class ConnectChargerWifiPasswordViewModel @Inject constructor(reporter: ErrorReporter2,
                                          private val selsariaRepository: SelsariaRepository,
                                          private val fenraNiaRepository: FenraNiaRepository,
                                          private val chargeSessionRepository: ChargeSessionRepository2) : BaseViewModel(reporter) {
    /**
     * Starts at ConnectChargerWifiPasswordInitialState, and initialize replaces it with the loaded
     * state; every later edit is a copy of that loaded value, and createPageState returns this
     * same flow.
     */
    val state: MutableStateFlow<Any?> = MutableStateFlow(ConnectChargerWifiPasswordInitialState)
    override fun createPageState() = state

    /** The same flow, typed: every value it holds is a ConnectChargerWifiPasswordState. */
    @Suppress("UNCHECKED_CAST")
    val stateFlow: StateFlow<ConnectChargerWifiPasswordState>
        get() = state as StateFlow<ConnectChargerWifiPasswordState>
    /**
     * Stays null unless the caller passes a model type; on success the model type is then read
     * from the first value of observeCharger.
     */
    private var modelType: String? = null
    /**
     * Gate read by SelsariaEventCollector. reportScreenView sets it, and clearProvisioning clears it.
     */
    private var isProvisioning = false
    lateinit var chargerId: String
    private var isInitialSetup = false
    lateinit var ssid: String
    /**
     * Stores the parameters before collection starts, so the collector reads chargerId and ssid
     * already set. Each call launches its own events collection.
     */
    fun initialize(isInitialSetup: Boolean, modelType: String?, chargerId: String, ssid: String) {
        this.isInitialSetup = isInitialSetup
        this.modelType = modelType
        this.chargerId = chargerId
        this.ssid = ssid
        // Sets an empty password, no network error, an ENABLED button, no drawer, and a prompt
        // formatted with the network name.
        state.value = ConnectChargerWifiPasswordLoadedState("",
                false,
                ButtonState.ENABLED,
                false,
                null,
                TextResource(R.string.wifi_password_screen_enter_password_prompt, ssid))
        startWifiProvisioning(chargerId, modelType, isInitialSetup)
    }

    /**
     * Opens the gate before delegating, so Selsaria events that arrive before the screen view is
     * reported are dropped.
     */
    override fun reportScreenView(screenName: String?, action: String?) {
        isProvisioning = true
        super.reportScreenView(screenName, action)
    }

    /**
     * Hides the drawer but keeps errorDrawerText; the next showErrorDrawer call replaces it.
     */
    fun dismissNetworkError() {
        if (state.value is ConnectChargerWifiPasswordLoadedState) {
            state.value = state.loadedState().copy(showErrorDrawer = false)
        }
    }

    private fun resetConnectButton() {
        if (state.value is ConnectChargerWifiPasswordLoadedState) {
            state.value = state.loadedState().copy(ctaButtonState = ButtonState.ENABLED)
        }
    }

    /**
     * Entry point for the connect button. Only an ENABLED button starts a link, so taps while it
     * is BUSY do not launch a second linkCharger collection; each error branch below sets the
     * button back to ENABLED.
     */
    fun startProvisioning() {
        if (state.value is ConnectChargerWifiPasswordLoadedState) {
            if (state.loadedState().ctaButtonState != ButtonState.ENABLED) {
                return
            }
            state.value = state.loadedState().copy(ctaButtonState = ButtonState.BUSY)
            viewModelScope.launch {
                fenraNiaRepository.linkCharger(chargerId).collect(ProvisionResourceCollector())
            }
        }
    }

    fun onPasswordChanged(password: String) {
        if (state.value is ConnectChargerWifiPasswordLoadedState) {
            state.value = state.loadedState().copy(password = password)
        }
    }

    /**
     * Does nothing unless the loaded state is current, and it sets the flag and the text in one
     * copy.
     */
    private fun showErrorDrawer(text: TextResource) {
        if (state.value is ConnectChargerWifiPasswordLoadedState) {
            state.value = state.loadedState().copy(showErrorDrawer = true, errorDrawerText = text)
        }
    }

    private fun startWifiProvisioning(chargerId: String, modelType: String?, isOnboarding: Boolean) {
        viewModelScope.launch {
            selsariaRepository.events().collect(SelsariaEventCollector(chargerId, modelType, isOnboarding))
        }
    }

    /**
     * Closes the gate opened by reportScreenView, so later Selsaria events are dropped until the
     * next screen view is reported.
     */
    fun clearProvisioning() {
        isProvisioning = false
    }

    /**
     * Handles the FenraNiaRepository link result: SUCCESS starts the Selsaria stage, ERROR
     * re-enables the button and shows the link-failure drawer, and any other status is ignored.
     */
    private inner class ProvisionResourceCollector : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value.status) {
                Resource.Status.SUCCESS -> {
                    logEvent(SCREEN_NAME,"ProvisionNetwork")
                    // The current Selsaria session is closed before linking over Selsaria again. The
                    // credentials are sent only when a SelsariaConnectedEvent arrives.
                    selsariaRepository.disconnect()
                    selsariaRepository.linkCharger(chargerId, false)
                }
                Resource.Status.ERROR -> {
                    // Casts without a type check, but startProvisioning launches this collector
                    // only from the loaded state.
                    state.value = state.loadedState().copy(ctaButtonState = ButtonState.ENABLED)
                    showErrorDrawer(TextResource(R.string.charge_device_link_error_dlg_title))
                }
                else -> {}
            }
        }
    }

    /**
     * Routes Selsaria events: a connection sends credentials, a Wi-Fi join reports the SSID and
     * decides between success and offline, a join failure shows an error drawer, and a disconnect
     * is only logged.
     */
    private inner class SelsariaEventCollector(private val chargerId: String,
                                            private val modelType: String?,
                                            private val isOnboarding: Boolean) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Events are ignored until the screen has been reported as shown
            if (!isProvisioning) return
            Logger2.debug("Selsaria - received${value}")
            when (value) {
                is SelsariaConnectedEvent -> {
                    // Sends the password as it stands in the loaded state at this moment, paired
                    // with the ssid given to initialize.
                    selsariaRepository.sendWifiCredentials(ssid, state.loadedState().password)
                }
                is WifiConnected -> {
                    Logger2.debug("Connect to Wifi Success - now sendwifissdid")
                    // Reports the SSID carried by the event, not the ssid field.
                    val wifiSsidResource = fenraNiaRepository.sendWifiSsid(chargerId, value.ssid)
                    // Three drawer texts tell the outcomes apart: the SSID report failed, the
                    // charger is offline, or the Wi-Fi join failed.
                    when (wifiSsidResource) {
                        is ErrorResult -> {
                            val ex = wifiSsidResource.exception
                            Logger2.error("Selsaria - sendwifissid - failure${ex.message}${ex.javaClass.name}")
                            resetConnectButton()
                            trackEvent(SCREEN_NAME,"Fail_ProvisionWifi")
                            showErrorDrawer(TextResource(R.string.wifi_password_screen_error_drawer_third_text))
                        }
                        is SuccessState -> {
                            Logger2.debug("Selsaria - sendwifissid - success")
                            // The cast assumes that a SuccessState from sendWifiSsid holds a
                            // ChargerStatus; any other payload throws ClassCastException.
                            val charger = wifiSsidResource.data as ChargerStatus
                            // Only an explicit true counts as online; false and null both take the
                            // offline branch.
                            if (charger.online == true) {
                                Logger2.debug("Selsaria - sendwifissid - charger online")
                                // A failed lookup or refresh is logged and does not block
                                // navigation; the refresh runs only when a local charger with a
                                // non-null id exists.
                                try {
                                    val cid = fenraNiaRepository.localCharger()
                                    val deviceId = cid?.id
                                    if (cid != null && deviceId != null) {
                                        chargeSessionRepository.refresh()
                                    }
                                } catch (e: Exception) {
                                    Logger2.exception(e)
                                }
                                // Prefers the model type given to initialize; if it is null, this
                                // suspends until observeCharger emits its first value.
                                val modelType = this.modelType
                                        ?: fenraNiaRepository.observeCharger().first().modelType
                                resetConnectButton()
                                // Navigation is published as a page-state value, carrying the
                                // isOnboarding flag captured at initialize.
                                mutablePageState.value = GotoSuccessForChargerScreen(isOnboarding, modelType, false)
                            } else {
                                Logger2.debug("Selsaria - sendwifissid - charger offline")
                                reporter.reportEvent(SCREEN_NAME,"Fail_ChargerOffline")
                                resetConnectButton()
                                showErrorDrawer(TextResource(R.string.wifi_password_screen_error_drawer_second_text))
                            }
                        }
                    }
                }
                is WifiConnectFailedEvent -> {
                    Logger2.debug("Connect to Wifi Failure")
                    trackEvent(SCREEN_NAME,"Fail_ProvisionWifi")
                    resetConnectButton()
                    showErrorDrawer(TextResource(R.string.wifi_password_screen_error_drawer_text))
                }
                is SelsariaDisconnectedEvent -> {
                    // Disconnects are only logged, so the button stays BUSY if no other event
                    // follows.
                    Logger2.debug("selsaria password screen got disconnectted")
                }
                else -> {}

            }
        }
    }

    companion object {
        /**
         * Screen name attached to every analytics event logged in this class.
         */
        private const val SCREEN_NAME = "ConnectChargerToWifi"
    }
}
