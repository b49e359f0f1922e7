/*
 * Builds the charger-detail screen state by combining five flows into one MyChargerScreenLoaded
 * value exposed as a StateFlow: charge status, the observed device, setting switch states, the
 * user's country and the overlay state. Switch states come from two merged sources: the device's
 * stored optional settings, and lists that updateSetting pushes while a repository update runs or
 * after it fails. The combine lambda also caches the latest device and offline help URL in fields
 * that the navigation handlers and updateSetting read later. User taps arrive through
 * onUserSelection and updateSetting, which write navigation targets to mutablePageState or
 * messages to mutableOverlayState.
 */
package app.telnotra

import app.seldanix.drawableForName
import app.charge.ChargeStatusFlowProvider
import app.charge.AutoLinkMode as LastOnlineValue
import app.charge.toChargerState
import app.fenrania.FenraNiaRepository
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.InfoMessage
import app.charge.state.Success
import app.charge.state.TextResource
import app.navigation.GotoChargerAdvancedSettingsScreen as GotoAdvancedSettings
import app.navigation.GotoChargerUserGuideScreen as GotoChargerUserGuide
import app.navigation.GotoConnectBluetoothForChargerScreen
import app.navigation.OpenUrlInBrowser as GotoOfflineLearnMore
import app.navigation.GotoRegulatedChargingScreen as GotoRegulatedChargingInfo
import app.navigation.GotoUpdateWifiPasswordScreen
import app.support.toDisplayText
import app.time.lastOnlineText
import app.viewmodel.BaseViewModel
import app.viewmodel.isLoading
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.domain.ChargerSetting
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.charge.device.viewmodel.MyChargerUserSelection
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.home.domain.ChargerState
import java.time.ZoneId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import logging.ErrorReporter2
import app.country.ObserveUsersCountry
import javax.inject.Inject

class FenraNiaViewModel @Inject constructor(
    reporter: ErrorReporter2,
    observeChargerStateWithLastOnline: ChargeStatusFlowProvider,
    observeUsersCountry: ObserveUsersCountry,
    fenraNiaRepository: FenraNiaRepository,
    timeZoneId: ZoneId
) : BaseViewModel(reporter) {

    private val observeChargerState = observeChargerStateWithLastOnline
    private val observeUsersCountry = observeUsersCountry
    private val fenraNiaRepository = fenraNiaRepository
    /**
     * Zone passed to lastOnlineText when formatting the last-online value.
     */
    private val timeZone = timeZoneId


    /**
     * Set on every combined emission; it is lateinit, so showWifiNetwork or updateSetting reading
     * it before the first emission throws UninitializedPropertyAccessException.
     */
    private lateinit var fenraNia: FenraNiaDB
    /**
     * Null until the first combined emission, and null whenever the country has no URL;
     * showOfflineLearnMore then does nothing.
     */
    private var offlineHelpUrl: String? = null

    /**
     * Eagerly with replay 1 starts collecting the repository at construction and replays the
     * latest device to each new collector, so the combine and settingsFlow share one upstream
     * subscription.
     */
    private val fenraNiaFlow =
        fenraNiaRepository.observeFenraNia().shareIn(viewModelScope, SharingStarted.Eagerly, 1)


    /**
     * A switch is ON only when the matching field is exactly true; false and null both give OFF,
     * and this never yields a loading state.
     */
    private fun createSwitchState(
        type: ChargerSettingType,
        fenraNiaSettings: FenraNiaSettings
    ): ChargerSettingSwitchState {
        val state = when (type) {
            ChargerSettingType.APPROVE_PLUGIN -> if (fenraNiaSettings.pluginsRequireApproval == true) SwitchState.ON else SwitchState.OFF
            ChargerSettingType.LOCK_CHARGER_BUTTONS -> if (fenraNiaSettings.buttonsLocked == true) SwitchState.ON else SwitchState.OFF
            ChargerSettingType.SLEEP_WHEN_INACTIVE -> if (fenraNiaSettings.stealthEnabled == true) SwitchState.ON else SwitchState.OFF
            ChargerSettingType.AVOID_PEAK_CHARGING -> if (fenraNiaSettings.avoidPeakCharging == true) SwitchState.ON else SwitchState.OFF
        }
        return ChargerSettingSwitchState(type, state)
    }

    /**
     * Each device emission becomes one switch per ChargerSettingType entry in enum order; with
     * null optionalSettings the list is empty, and the combine then falls back to OFF for every
     * setting.
     */
    private val settingsFlow = fenraNiaFlow
        .map { fenraNia ->
            val optionalSettings = fenraNia.optionalSettings
            if (optionalSettings != null) {
                ChargerSettingType.entries.map { createSwitchState(it, optionalSettings) }
            } else {
                listOf()
            }

        }

    // Switch states pushed while a settings update is pending or after it fails
    private val settingsUpdates =
        MutableSharedFlow<List<ChargerSettingSwitchState>>()

    /**
     * Whichever source emitted last wins in the combine: a new device emission replaces an update
     * list, and an update list replaces the stored state until the next device emission.
     */
    private val settingsStateFlow = merge(settingsFlow, settingsUpdates)

    /**
     * Starts as a Loading placeholder and is reassigned in init to the combined stateIn flow.
     */
    var uiState: StateFlow<ChargerUiState> =
        MutableStateFlow<ChargerUiState>(ChargerUiState.Loading)


    /**
     * For example, (true, true) gives LOADING_ON and (false, false) gives OFF.
     */
    private fun toSwitchState(newState: Boolean, loading: Boolean): SwitchState {
        return if (newState) {
            if (loading) SwitchState.LOADING_ON else SwitchState.ON
        } else {
            if (loading) SwitchState.LOADING_OFF else SwitchState.OFF
        }
    }

    companion object {
        /**
         * Used only as the argument to InfoMessage in showPeakChargingInfo.
         */
        private const val MAX_RETRY_COUNT = 2
    }

    init {
        // The combined flow is assigned inside a launched coroutine, so uiState is still the
        // Loading placeholder until that coroutine runs.
        viewModelScope.launch {
            // combine emits nothing until each of the five sources has emitted once; until then
            // stateIn keeps Loading as the value.
            uiState = combine(
                observeChargerState.chargeStatusFlow(),
                fenraNiaFlow,
                settingsStateFlow,
                observeUsersCountry.observe(),
                mutableOverlayState

            ) { chargeStatus, fenraNiaDB, settingsStateList, usersCountry, pageAction ->

                fenraNia = fenraNiaDB
                // Cached for showOfflineLearnMore, which runs outside this lambda.
                offlineHelpUrl = usersCountry.offlineHelpUrl

                // A name such as "Garage" becomes dynamic_string with "Garage"; a null name falls
                // back to modelTypeDisplayName, with its own absent-value resource.
                val deviceName = fenraNiaDB.name
                    ?.let { TextResource(R.string.dynamic_string, it) }
                    ?: fenraNiaDB.modelTypeDisplayName
                        .toDisplayText(R.string.charge_device_name_display_value_if_absent)

                val deviceDrawable = fenraNiaDB.modelType.drawableForName

                // Only a LastOnlineValue status carries a value; any other status gives null, so
                // chargerUpdatedString is null and the offline prompt flag is false.
                val lastOnline = if (chargeStatus is LastOnlineValue) {
                    chargeStatus.value
                } else null

                val lastOnlineText = lastOnline?.let { lastOnlineText(it, timeZone) }

                val chargeStatusLabel = chargeStatus.label
                val chargerState = chargeStatus.toChargerState()

                // True only when modelType equals "EPOD" exactly; it drives
                // showHowYourEpodWorksTile.
                val isOffline = fenraNiaDB.modelType == "EPOD"

                // Wi-Fi support and SSID are read from the repository's current device, not from
                // fenraNiaDB.
                val hasWifi = fenraNiaRepository.currentFenraNia()
                    ?.modelCapabilities?.wifiSupport == true

                // Null when the current device lacks Wi-Fi support; otherwise the SSID text, or
                // the not-set resource when no SSID is stored.
                val wifiState = if (hasWifi) {
                    val wifiNetwork =
                        fenraNiaRepository.currentFenraNia()?.wifiSsid
                    if (wifiNetwork != null) {
                        TextResource(R.string.dynamic_string, wifiNetwork)
                    } else {
                        TextResource(R.string.wifi_network_not_set)
                    }
                } else null

                // Each setting pairs its presence, true only when the capability is exactly true,
                // with the switch found in the latest list; it defaults to OFF when the list is
                // empty or lacks that type.
                val approvePlugInSetting = ChargerSetting(
                    chargerSettingType = ChargerSettingType.APPROVE_PLUGIN,
                    settingPresent = fenraNiaDB.modelCapabilities?.pluginsRequireApprovalMode == true,
                    settingsStateList.find { it.type == ChargerSettingType.APPROVE_PLUGIN }?.switchState
                        ?: SwitchState.OFF
                )

                val avoidPeakChargingSetting = ChargerSetting(
                    chargerSettingType = ChargerSettingType.AVOID_PEAK_CHARGING,
                    settingPresent = fenraNiaDB.modelCapabilities?.peakChargingAvoidable == true,
                    settingsStateList.find { it.type == ChargerSettingType.AVOID_PEAK_CHARGING }?.switchState
                        ?: SwitchState.OFF
                )
                val lockChargerButtonsSetting = ChargerSetting(
                    chargerSettingType = ChargerSettingType.LOCK_CHARGER_BUTTONS,
                    settingPresent = fenraNiaDB.modelCapabilities?.buttonsLockable
                        ?: false,
                    settingsStateList.find { it.type == ChargerSettingType.LOCK_CHARGER_BUTTONS }?.switchState
                        ?: SwitchState.OFF
                )
                val sleepWhenInactiveSetting = ChargerSetting(
                    chargerSettingType = ChargerSettingType.SLEEP_WHEN_INACTIVE,
                    settingPresent = fenraNiaDB.modelCapabilities?.stealth
                        ?: false,
                    settingsStateList.find { it.type == ChargerSettingType.SLEEP_WHEN_INACTIVE }?.switchState
                        ?: SwitchState.OFF
                )
                // notify carries the current overlay value, so every overlay change set by the
                // handlers re-emits the whole screen state.
                MyChargerScreenLoaded(
                    chargerName = deviceName,
                    chargerImageResource = deviceDrawable,
                    chargerConnectivityStatus = chargeStatusLabel,
                    chargerState = chargerState,
                    showChargerOfflinePrompt = chargeStatus is LastOnlineValue,
                    chargerUpdatedString = lastOnlineText,
                    showHowYourEpodWorksTile = isOffline,
                    wifiSubtitle = wifiState,
                    approvePlugInSetting = approvePlugInSetting,
                    lockChargerButtonsSetting = lockChargerButtonsSetting,
                    sleepWhenInactiveSetting = sleepWhenInactiveSetting,
                    avoidPeakChargingSetting = avoidPeakChargingSetting,
                    notify = pageAction
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = ChargerUiState.Loading
            )
        }
    }

    /**
     * Returns whichever flow uiState refers to at the moment of the call.
     */
    override fun createPageState(): StateFlow<ChargerUiState> {
        return uiState
    }

    private fun showAdvancedSettings() {
        mutablePageState.value = GotoAdvancedSettings
    }

    private fun showChargerUserGuide() {
        // The event is logged before the navigation target is set.
        reporter.trackEvent("FenraNia", "ChargerUserGuide")
        mutablePageState.value = GotoChargerUserGuide
    }

    private fun showPeakChargingInfo() {
        // Shows an info overlay instead of navigating.
        mutableOverlayState.value = InfoMessage(MAX_RETRY_COUNT)
    }

    private fun showOfflineLearnMore() {
        reporter.trackEvent("FenraNia", "ChargerOfflineLearnMore")
        // Copied to a local so the null check smart-casts.
        val helpUrl = offlineHelpUrl
        if (helpUrl != null) {
            mutablePageState.value = GotoOfflineLearnMore(url = helpUrl)
        }
    }

    private fun showRegulatedChargingInfo() {
        mutablePageState.value = GotoRegulatedChargingInfo
    }

    /**
     * With no stored SSID, it opens the Bluetooth connect flow to set Wi-Fi up; with an SSID, it
     * opens the password-update screen for that network. Both use the id and type cached in
     * fenraNia.
     */
    private fun showWifiNetwork() {
        val wifiNetwork = fenraNiaRepository.currentFenraNia()?.wifiSsid

        if (wifiNetwork == null) {
            mutablePageState.value =
                GotoConnectBluetoothForChargerScreen(
                    isOnboarding = false,
                    isUpdateWifiPasswordFlow = false,
                    chargerId = fenraNia.id,
                    chargerType = fenraNia.modelType,
                    false
                )
        } else {
            mutablePageState.value = GotoUpdateWifiPasswordScreen(
                chargerId = fenraNia.id,
                chargerType = fenraNia.modelType,
                wifiSsid = fenraNiaRepository.currentFenraNia()?.wifiSsid!!
            )
        }
    }

    /**
     * Returns true before the screen has loaded, so early taps are ignored. Otherwise it reads the
     * loading flag of that setting's current switch, which blocks a second tap while an update is
     * pending.
     */
    private fun isSettingLoading(type: ChargerSettingType): Boolean {
        if (uiState.value !is MyChargerScreenLoaded) {
            return true
        }
        val loadingState = uiState.asMyChargerLoaded()
        return when (type) {
            ChargerSettingType.APPROVE_PLUGIN -> loadingState.approvePlugInSetting.setting.isLoading
            ChargerSettingType.LOCK_CHARGER_BUTTONS -> loadingState.lockChargerButtonsSetting.setting.isLoading
            ChargerSettingType.SLEEP_WHEN_INACTIVE -> loadingState.sleepWhenInactiveSetting.setting.isLoading
            ChargerSettingType.AVOID_PEAK_CHARGING -> loadingState.avoidPeakChargingSetting.setting.isLoading
        }
    }

    fun dismissOfflineAlert() {
        reporter.trackEvent("FenraNia", "ChargerOfflineAlertDismiss")
        // Setting AppTheme replaces any overlay, including messages unrelated to the offline
        // alert.
        mutableOverlayState.value = AppTheme
    }

    /** Fetches the charger again each time the screen starts. */
    fun start() {
        // The repository call's return value is not used here.
        viewModelScope.launch { fenraNiaRepository.fetchChargeDevices() }
    }

    fun dismissAlert() {
        mutableOverlayState.value = AppTheme
    }


    /**
     * Ignored until loaded; offline chargers get an error overlay; a pending toggle blocks
     * repeats. Otherwise a loading switch is pushed, the repository is updated, and on failure the
     * stored switch states are pushed back.
     */
    fun updateSetting(isActive: Boolean, type: ChargerSettingType) {

        if (uiState.value !is MyChargerScreenLoaded) {
            return
        }
        val loadingState = uiState.asMyChargerLoaded()

        // Offline chargers get a generic error overlay and no request is sent.
        if (loadingState.chargerState == ChargerState.OFFLINE) {
            this.mutableOverlayState.value =
                ErrorMessage()
            return
        }

        if (isSettingLoading(type)) {
            return
        }

        // Only the toggled field is given as an argument to the request object.
        val fenraNiaSettings = when (type) {
            ChargerSettingType.APPROVE_PLUGIN -> FenraNiaSettings(pluginsRequireApproval = isActive)
            ChargerSettingType.LOCK_CHARGER_BUTTONS -> FenraNiaSettings(buttonsLocked = isActive)
            ChargerSettingType.SLEEP_WHEN_INACTIVE -> FenraNiaSettings(stealthEnabled = isActive)
            ChargerSettingType.AVOID_PEAK_CHARGING -> FenraNiaSettings(avoidPeakCharging = isActive)
        }

        // Example: toggling LOCK_CHARGER_BUTTONS on while stored buttonsLocked is false makes that
        // entry LOADING_ON, and the others keep their stored ON or OFF.
        val loadingStates = ChargerSettingType.entries.map { changeType ->
            val settings: FenraNiaSettings = fenraNia.optionalSettings ?: FenraNiaSettings()
            val state = createSwitchState(changeType, settings)
            if (state.type == type) {
                state.copy(switchState = toSwitchState(isActive, true))
            } else state
        }
        viewModelScope.launch {

            // Emitted before the request, so the switch shows loading and isSettingLoading rejects
            // repeat taps during the call.
            settingsUpdates.emit(loadingStates)

            val result = fenraNiaRepository.updateSettings(fenraNia.id, fenraNiaSettings)
            if (result is Success) {
                // Nothing here emits a non-loading list on success; the loading switch is replaced
                // only when fenraNiaFlow next emits.
                mutableOverlayState.value = AppTheme
            } else {
                mutableOverlayState.value =
                    ErrorMessage(R.string.settings_error_update_failed)

                // The toggled switch goes back to the stored value from fenraNia. The
                // optimistic state only ever lived in settingsUpdates, so the stored settings
                // still hold the pre-tap value.
                val errorStates = ChargerSettingType.entries.map { changeType ->
                    val settings: FenraNiaSettings = fenraNia.optionalSettings ?: FenraNiaSettings()
                    val state = createSwitchState(changeType, settings)
                    state
                }
                settingsUpdates.emit(errorStates)
            }
        }
    }

    /**
     * Any selection not listed falls to else and does nothing.
     */
    fun onUserSelection(selection: MyChargerUserSelection) {
        when (selection) {
            MyChargerUserSelection.ADVANCED_SETTINGS -> showAdvancedSettings()
            MyChargerUserSelection.HOW_YOUR_CHARGER_WORKS -> showChargerUserGuide()
            MyChargerUserSelection.WIFI -> showWifiNetwork()
            MyChargerUserSelection.LEARN_WHAT_YOU_CAN_DO -> showOfflineLearnMore()
            MyChargerUserSelection.ON_REGULATED_CHARGING_LEARN_MORE -> showRegulatedChargingInfo()
            MyChargerUserSelection.LEARN_MORE_ABOUT_PEAK_CHARGING -> showPeakChargingInfo()
            else -> Unit
        }
    }

    /**
     * Matches the category string passed to trackEvent throughout.
     */
    override val screenName: String
        get() = "FenraNia"
}
