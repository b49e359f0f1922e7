/*
 * Backs the charger advanced-settings screen by merging the stored charger, its advanced settings,
 * the signed-in account and three local state flows into one screen state, and it runs the
 * refresh, unlink and installer-mode actions. updatingState, saveEnabledState and the inherited
 * overlay state feed that combine, so most actions change the screen just by emitting to them. The
 * combine also caches the latest charger and account, which buildSettingsState, refreshFenraNia
 * and updateInstallerMode read, so those must run only after the first combined emission. Network
 * calls update the repositories, and the screen follows their flows rather than the calls' return
 * values.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.MessageResource
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.awaitLoadedFlag
import app.charge.state.handleDataResult
import app.charge.state.handleValueResult
import app.fenrania.FenraNiaRepository
import app.solvelia.ChargerAdvancedSettings
import app.navigation.ClearEvent
import app.navigation.StartFromProfileSetupScreen
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.user.model.UserAccountDB
import io.dalvevio.android.user.model.UserSetupState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import logging.Logger2
import java.time.ZoneId
import javax.inject.Inject

class AdvancedSolveLiaViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val fenraNiaRepository: FenraNiaRepository,
    private val userRepository: UserRepository,
    private val zoneId: ZoneId,
) : BaseViewModel(reporter) {

    private lateinit var fenraNia: FenraNiaDB
    private lateinit var userAccount: UserAccountDB

    /**
     * BaseRepository is the idle value and Updating opens the unlink confirmation; any value other
     * than BaseRepository also freezes the installer-mode toggle at what the screen last showed.
     */
    private val updatingState = MutableStateFlow<CalroLorConstants>(BaseRepository)

    /**
     * True only while refreshFenraNia is running, and shown to the user as unlinking in progress.
     */
    private val saveEnabledState = MutableStateFlow<Boolean>(false)

    /**
     * Replaced inside the init coroutine, so anyone reading it before that coroutine runs gets
     * this placeholder holding BaseRequestHandler.
     */
    private var uiState: StateFlow<ChargerScreenState> = MutableStateFlow(BaseRequestHandler)

    init {
        viewModelScope.launch {
            // WhileSubscribed(5_000) keeps the upstream flows collected for five seconds after the
            // last collector leaves, so a quick screen rotation doesn't restart the repository
            // flows.
            uiState = combine(
                fenraNiaRepository.fenraNiaFlow(),
                fenraNiaRepository.chargerAdvancedSettingsFlow(),
                saveEnabledState,
                userRepository.userAccountFlow().filterNotNull(),
                updatingState,
                mutableOverlayState
            ) { args: Array<Any?> ->
                val fenraNia = args[0] as FenraNiaDB
                // The indices follow the order of the flows passed to combine, so reordering that
                // list breaks these casts; settings may be null, while the account can't be,
                // thanks to filterNotNull.
                val chargerAdvancedSettings = args[1] as ChargerAdvancedSettings?
                val savedEnabled = args[2] as Boolean
                val userAccount = args[3] as UserAccountDB
                val updating = args[4] as CalroLorConstants
                val overlayState = args[5] as MessageResource

                // Cache the latest device and account for refreshFenraNia and
                // updateInstallerMode. Both are lateinit, so calling those before the first
                // combined emission throws UninitializedPropertyAccessException.
                this@AdvancedSolveLiaViewModel.fenraNia = fenraNia
                this@AdvancedSolveLiaViewModel.userAccount = userAccount

                // Must come after the field assignment above, because buildSettingsState reads the
                // cached fenraNia rather than the local one.
                val advancedSettingInfo =
                    buildSettingsState(
                        chargerAdvancedSettings = chargerAdvancedSettings,
                    )
                // A missing firmware label hides the row and falls back to "--".
                ChargerAdvancedSettingsScreenLoaded(
                    deviceId = fenraNia.id,
                    showFirmwareVersion = fenraNia.firmwareVersionLabel != null,
                    firmwareVersion = fenraNia.firmwareVersionLabel ?: "--",
                    showChargerConfigSection = isSettingsEditable(fenraNia, advancedSettingInfo),
                    showAllowInstallerModeSection =
                        fenraNia.modelCapabilities?.remotelyServiceable == true,
                    chargerAdvanceSettingInfo = advancedSettingInfo,
                    // While an update is pending, keep the value currently shown on screen
                    isAllowInstallerMode =
                        if (updating !is BaseRepository) {
                            uiState.asChargerAdvancedSettingsLoaded().isAllowInstallerMode
                        } else {
                            fenraNia.optionalSettings?.allowInstallerMode ?: false
                        },
                    showConfirmUnlinkDialog = updating is Updating,
                    showUnlinkingInProgress = savedEnabled,
                    notify = overlayState
                )
            }.stateIn(
                this@AdvancedSolveLiaViewModel.viewModelScope,
                SharingStarted.WhileSubscribed(5_000),
                initialValue = BaseRequestHandler
            )

            // Runs once after the flow is built; a failed fetch is only logged, and the screen
            // keeps showing whatever the repository already holds.
            try {
                fenraNiaRepository.fetchChargeDevices()
            } catch (e: Exception) {
                Logger2.log(e)
            }
        }
    }

    /**
     * Shown when remotelyServiceable is true, or when advancedSettingsReadable is true and at
     * least one value row is visible; e.g. a charger with only a clamp reading and readable
     * settings qualifies, but the same reading with readable null does not.
     */
    private fun isSettingsEditable(
        fenraNia: FenraNiaDB,
        advancedSettingInfo: ChargerAdvanceSettingInfo,
    ) = ((advancedSettingInfo.showLoadBalancing ||
        advancedSettingInfo.showLoadLimit ||
        advancedSettingInfo.showCtClampReading ||
        advancedSettingInfo.showMaxChargeCurrent) &&
        (fenraNia.modelCapabilities?.advancedSettingsReadable ?: false)) ||
        (fenraNia.modelCapabilities?.remotelyServiceable ?: false)

    private fun buildSettingsState(chargerAdvancedSettings: ChargerAdvancedSettings?): ChargerAdvanceSettingInfo {
        val result = ChargerAdvanceSettingInfo()
        // Uses != false, so a charger with no capabilities object or a null readable flag still
        // gets its rows built; only an explicit false or missing settings leaves every show flag
        // false.
        if (fenraNia.modelCapabilities?.advancedSettingsReadable != false &&
            chargerAdvancedSettings != null
        ) {
            // Each amp value becomes a label with an A suffix, e.g. mainMaxAmps 32 gives "32A"; a
            // null value keeps its row hidden.
            val maxCurrent = chargerAdvancedSettings.mainMaxAmps
            if (maxCurrent != null) {
                result.showMaxChargeCurrent = true
                result.maxChargeCurrent = "${maxCurrent}A"
            }
            val clampReading = chargerAdvancedSettings.clampAmps
            if (clampReading != null) {
                result.showCtClampReading = true
                result.ctClampReading = "${clampReading}A"
            }
            val loadBalancingLimit: Int?
            when (chargerAdvancedSettings.loadBalancingEnabled) {
                true -> {
                    result.showLoadBalancing = true
                    result.loadBalancing =
                        TextResource(R.string.on_vs_off_on)
                    loadBalancingLimit = chargerAdvancedSettings.loadBalancingMaxAmps
                }
                null -> {
                    result.showLoadBalancing = false
                    loadBalancingLimit = null
                }
                false -> {
                    result.showLoadBalancing = true
                    result.loadBalancing =
                        TextResource(R.string.on_vs_off_off)
                    loadBalancingLimit = null
                }
            }
            if (loadBalancingLimit != null) {
                result.showLoadLimit = true
                result.loadLimit =
                    "${chargerAdvancedSettings.loadBalancingMaxAmps}A"
            } else {
                result.showLoadLimit = false
            }
        }
        return result
    }

    override val screenName get() = "AdvancedSolveLia"

    /**
     * Both page-state accessors return whichever flow uiState holds at the moment of the call.
     */
    override fun createPageState(): StateFlow<ChargerScreenState> = uiState

    override val currentPageState: StateFlow<ChargerScreenState>
        get() = uiState

    /** Fetches the charger again; the screen follows the stored device. */
    fun refresh() {
        // Same fetch as at startup; the new data reaches the screen through fenraNiaFlow.
        viewModelScope.launch {
            try {
                fenraNiaRepository.fetchChargeDevices()
            } catch (e: Exception) {
                Logger2.log(e)
            }
        }
    }

    /**
     * Clears the overlay message that feeds the notify field.
     */
    fun dismissLight() = clearOverlayState()

    fun refreshFenraNia() {
        viewModelScope.launch {
            // Closing the confirmation first and then raising the progress flag swaps the dialog
            // for the in-progress indicator.
            updatingState.emit(BaseRepository)
            saveEnabledState.emit(true)
            // A failed status fetch only shows an error. On success, the zone is refreshed and the
            // code waits for the loaded setup state before navigating to profile setup, using an
            // empty name when firstName is null; if that state fails, a ClearEvent is emitted
            // instead.
            fenraNiaRepository.fetchChargerStatus(fenraNia.id).handleDataResult(
                onError = { exception ->
                    mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error))
                },
                onSuccess = {
                    userRepository.refreshZone(zoneId)
                    val zoneSettingsFlow = userRepository.userSetupStateFlow()
                    zoneSettingsFlow.awaitLoadedFlag()
                        .handleValueResult(
                            onError = { exception ->
                                mutablePageState.emit(ClearEvent)
                            },
                            onSuccess = { userSetupState ->
                                mutablePageState.emit(
                                    StartFromProfileSetupScreen(
                                        userSetupState = userSetupState as UserSetupState,
                                        userName = userAccount.user.firstName ?: "",
                                    )
                                )
                            }
                        )
                }
            )
            // Clears the progress flag once the status handling above has finished, for both
            // outcomes.
            saveEnabledState.emit(false)
        }
    }

    fun resetErrorState() {
        viewModelScope.launch {
            // Setting Updating opens the unlink confirmation dialog and holds the installer-mode
            // toggle at its current value.
            updatingState.emit(Updating)
        }
    }

    fun clearUpdating() {
        viewModelScope.launch {
            // Returning to BaseRepository closes the confirmation and lets the toggle follow the
            // stored device again.
            updatingState.emit(BaseRepository)
        }
    }

    fun updateInstallerMode(updateValue: Boolean) {
        val original = updatingState.value
        val settings =
            FenraNiaSettings(
                allowInstallerMode = updateValue
            )
        viewModelScope.launch {
            val accessToken = fenraNia.id
            // The device id is what gets passed here as the token. Both outcomes set updatingState
            // back to BaseRepository, so the toggle shows the stored device value; a failure also
            // puts up a formal error message.
            when (fenraNiaRepository.updateSettings(accessToken, settings)) {
                is Success -> {
                    updatingState.value = BaseRepository
                }
                is ExceptionState -> {
                    mutableOverlayState.value =
                        ErrorMessage(R.string.unspecified_error_formal)
                    updatingState.value = BaseRepository
                }
            }
        }
    }

    companion object
}
