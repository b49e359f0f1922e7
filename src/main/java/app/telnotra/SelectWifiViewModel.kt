/*
 * Lists Wi-Fi networks for a charger from the repository's scan results and turns the user's
 * choices into navigation targets. start stores its arguments, subscribes to repository events and
 * builds the list at once. Connected or failed events rebuild the list only after reportScreenView
 * has enabled handling. Picking a network or the can't-see option writes a target into the page
 * state that carries start's values.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.charge.state.TextResource
import app.fenrania.SelsariaConnectedEvent2 as SelsariaConnectedEvent
import app.fenrania.SelsariaFailedEvent
import app.fenrania.SelsariaRepository
import app.navigation.GoToConnectChargerWifiSelectNetworkIssueScreen
import app.navigation.GotoNetworkPasswordForChargerScreen
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import logging.ErrorReporter
import app.telnotra.NetworkScreenState as SelectNetworkState
import javax.inject.Inject

/**
 * Screen model for choosing the Wi-Fi network for a charger, listed from the SELSARIA repository's
 * scan. start must run before other calls, since chargerId is lateinit.
 */
class SelectWifiViewModel @Inject constructor(
    reporter: ErrorReporter,
    private val selsariaRepository: SelsariaRepository,
) : BaseViewModel(reporter) {

    /**
     * Starts in ChargeRelatedInfoSectionState until loadNetworks replaces it. createPageState and
     * stateFlow both expose this same flow.
     */
    private var uiState: MutableStateFlow<SelectNetworkState> =
        MutableStateFlow(ChargeRelatedInfoSectionState)

    /**
     * Repository events are ignored while this is false. reportScreenView sets it and
     * clearSelsariaConnected resets it.
     */
    private var selsariaConnected = false
    /**
     * These three fields only hold start's arguments. They are passed on to the navigation
     * targets, and rememberChoice also picks the button text.
     */
    private var approvePlugInEnabled = false
    private var rememberChoice = false
    private var pendingSsid: String? = null

    lateinit var chargerId: String

    override fun createPageState(): MutableStateFlow<SelectNetworkState> = uiState

    val stateFlow: StateFlow<SelectNetworkState>
        get() = uiState

    fun start(
        approvePluginEnabled: Boolean,
        chargerId: String,
        pendingSsid: String?,
        rememberChoice: Boolean,
    ) {
        this.approvePlugInEnabled = approvePluginEnabled
        this.chargerId = chargerId
        this.pendingSsid = pendingSsid
        this.rememberChoice = rememberChoice

        observeSelsariaEvents()

        loadNetworks()
    }

    private fun connectToCharger() {
        selsariaRepository.connect(chargerId)
    }

    fun isRemembered() = rememberChoice

    fun clearNetworkSelection() {
        // Hide the "can't see network" drawer when the network list is shown
        if (currentPageState.value is SelectNetworkLoadedScreenState) {
            createPageState().value =
                createPageState().asSelectNetworkLoaded().copy(showCantSeeNetworkDrawer = false)
        }
    }

    fun showCantSeeWifi() {
        mutablePageState.value = GoToConnectChargerWifiSelectNetworkIssueScreen(
            approvePlugInEnabled,
            chargerId,
            pendingSsid,
            rememberChoice,
        )
        reporter.logScreenEvent("CantSeeWifi")
    }

    fun selectNetwork(networkId: String) {
        // networkId becomes the ssid for the password screen; the other values come unchanged from
        // start.
        mutablePageState.value = GotoNetworkPasswordForChargerScreen(
            isOnboarding = approvePlugInEnabled,
            chargerType = pendingSsid,
            chargerId = chargerId,
            ssid = networkId
        )
    }

    fun clearSelsariaConnected() {
        selsariaConnected = false
    }

    private fun observeSelsariaEvents() {
        // Subscribing to SELSARIA connections
        viewModelScope.launch {
            // Collection lasts as long as viewModelScope. Events that arrive while
            // selsariaConnected is false are dropped, not queued.
            selsariaRepository.observeEvents().collect {
                if (selsariaConnected) {
                    Logger.log("Selsaria - received" + it)
                    // Both outcomes rebuild the list from the repository's current scan results;
                    // only a failure is also logged, and other event types do nothing.
                    when (it) {
                        is SelsariaConnectedEvent -> {
                            loadNetworks()
                        }

                        is SelsariaFailedEvent -> {
                            loadNetworks()
                            reporter.logEvent("WifiList", "WifiList_Fail")
                        }
                    }
                }
            }
        }
    }

    private fun loadNetworks() {
        val scannedNetworks = selsariaRepository.scannedNetworks()

        // Either branch leaves a loaded state with the drawer hidden. An empty scan gives an empty
        // list rather than keeping the loading state.
        if (scannedNetworks.isNotEmpty()) {
            createPageState().value = SelectNetworkLoadedScreenState(
                networkList = scannedNetworks.map {
                    Network(
                        id = it.ssid,
                        bars = signalLevel(it.rssi)
                    )
                },
                showCantSeeNetworkDrawer = false,
                mainButtonCTAText = ctaText(rememberChoice)
            )
        } else {
            createPageState().value = SelectNetworkLoadedScreenState(
                networkList = emptyList(),
                showCantSeeNetworkDrawer = false,
                mainButtonCTAText = ctaText(rememberChoice)
            )
        }
    }

    /**
     * The parameter shadows the field, and callers pass the field, so the text follows start's
     * rememberChoice.
     */
    private fun ctaText(rememberChoice: Boolean) = TextResource(
        if (rememberChoice) {
            R.string.wifi_networks_screen_cta
        } else {
            R.string.wifi_networks_screen_cta_2
        }
    )

    /**
     * Shows loading again and reconnects. The list reloads when the next connected or failed event
     * passes the selsariaConnected check.
     */
    fun retryScan() {
        trackEvent("CantSeeWifi", "Retry_ScanForWifi")
        // Loading is set before connecting so that a list rebuilt by a later event replaces it,
        // not the other way round.
        createPageState().value = ChargeRelatedInfoSectionState
        connectToCharger()
    }

    companion object {
        const val maxBars = 8
    }

    override fun reportScreenView(screen: String?, src: String?) {
        super.reportScreenView(screen, src)
        // Set after the base call; from here on, connected and failed events rebuild the list.
        selsariaConnected = true
    }
}

/**
 * Maps rssi to 1 to 4 bars: -65 gives 4, -70 gives 3, -85 gives 2, and -90 or lower gives 1. The
 * four ranges cover every Int, so the initial 0 is always replaced.
 */
private fun signalLevel(
    rssi: Int,
): Int {
    var level = 0
    if (rssi > -70) level = 4
    else
        if (rssi <= -70 && rssi > -80) {
            level = 3
        } else if (rssi <= -80 && rssi > -90) {
            level = 2
        } else if (rssi <= -90) {
            level = 1
        }
    return level
}
