/*
 * Builds the settings screen state by combining the overlay state, the signed-in user, the stored
 * address, the BLE charger state and a local screen state into one ChargeTargetInfoDrawer, shared
 * as a StateFlow. User actions write markers into screenState for a pending switch, saving,
 * downloading or no-internet, and the combine block reads that marker to pick loading switches and
 * flags. Each toggle runs a BLE repository call in a coroutine, reports success or failure through
 * the overlay state, and then returns screenState to ChargeTargets. A successful sign-out goes
 * straight on to account deletion with the same callback.
 */
package account.settings

import address.AddressRepository
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.ExceptionState
import app.charge.state.OverlayLoading
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.handleDataResult
import app.charge.state.remoteDataFlow
import app.firmware.FirmwareRepository
import app.legal.data.LegalDocumentRepository
import app.navigation.GotoLicensesScreen as AboutScreen
import app.navigation.GotoBackScreenEvent as ConnectingState
import app.navigation.SolarInfoUrlState
import app.navigation.GotoSupportScreen as SupportScreen
import app.prefs.PreferencesRepository
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.address.model.HomeAddressDB
import io.dalvevio.android.charge.device.domain.ChargerSetting
import io.dalvevio.android.charge.device.repo.BLEChargerRepository
import io.dalvevio.android.charge.device.viewmodel.ChargerSettingType
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.user.model.UserDB
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import logging.ErrorReporter2
import javax.inject.Inject

class SolveLiaViewModel @Inject constructor(
    reporter: ErrorReporter2,
    private val userRepo: UserRepository,
    private val addressRepo: AddressRepository,
    private val bleChargerRepository: BLEChargerRepository,
    private val setupRepository: LegalDocumentRepository,
    private val preferencesRepository: PreferencesRepository,
    private val firmwareRepository: FirmwareRepository,
    @javax.inject.Named("oneDecimal")
    private val decimalFormat: DecimalFormat
) : BaseViewModel(reporter) {

    /**
     * Local step marker read by the combine block; ChargeTargets is the idle value that
     * clearDialog and every apply path return to.
     */
    private val screenState = MutableStateFlow<FilterGroupResult>(ChargeTargets)
    /**
     * Empty until loadTermsUrl's coroutine completes; openTermsUrl reads whatever value is
     * present.
     */
    private var mobileAppTermsAndConditionsUrl: String = ""

    /**
     * Runs the remote saveAddress call, then switches to observing the stored address;
     * transformLatest cancels an earlier observation if the remote flow emits again.
     */
    private val addressFlow = remoteDataFlow { addressRepo.saveAddress() }
        .transformLatest { emitAll(addressRepo.observeAddress()) }

    /**
     * Launched at construction so the terms URL has time to arrive before openTermsUrl is called.
     */
    init {
        loadTermsUrl()
    }

    /**
     * Emits only after each of the five sources has emitted once, then again on any change;
     * WhileSubscribed(5000) keeps the upstream running five seconds after the last collector
     * leaves, and SolveLiaLoading is the value until the first emission.
     */
    private val uiStateFlow = combine(
        mutableOverlayState,
        userRepo.observeUser(),
        addressFlow,
        bleChargerRepository.stateFlow,
        screenState
    ) { loadingState, user, address, charger, state ->
        if (screenState.value is DownloadingState) {
            // A DownloadingState is used once: this reset causes a further emission with
            // ChargeTargets, where downloading is then taken from the ChargeTargetInfoDrawer
            // already in currentPageState.
            screenState.value = ChargeTargets
        }

        // A missing user or address yields empty strings rather than null.
        val userInfo = ActivitySubcomponentImpl(
            fullName = user?.fullName().orEmpty(),
            email = user?.email.orEmpty(),
            address = address?.toAddressString().orEmpty()
        )

        // All three settings are always marked present; only their switch state varies, chosen by
        // resolveSwitchState.
        val settings = FilterGroup(
            approvePlugin = ChargerSetting(
                chargerSettingType = ChargerSettingType.APPROVE_PLUGIN,
                settingPresent = true,
                setting = resolveSwitchState(
                    ChargerSettingType.APPROVE_PLUGIN,
                    state,
                    charger.approveEveryPlugin
                )
            ),
            lockButtons = ChargerSetting(
                chargerSettingType = ChargerSettingType.LOCK_CHARGER_BUTTONS,
                settingPresent = true,
                setting = resolveSwitchState(
                    ChargerSettingType.LOCK_CHARGER_BUTTONS,
                    state,
                    charger.buttonsLocked
                )
            ),
            sleepWhenInactive = ChargerSetting(
                chargerSettingType = ChargerSettingType.SLEEP_WHEN_INACTIVE,
                settingPresent = true,
                setting = resolveSwitchState(
                    ChargerSettingType.SLEEP_WHEN_INACTIVE,
                    state,
                    charger.sleepWhenInactive
                )
            )
        )

        // isDeletion is true while screenState is NoInternetState, and isSaving while it is
        // SavingState.
        val flags = SavingFlags(
            isDeletion = isDeleting(state),
            isSaving = isSaving(state)
        )

        // A just-set DownloadingState wins, then the value already on screen, and only if neither
        // exists the repository value.
        val marketingOptIn = when {
            state is DownloadingState -> state.downloading
            currentPageState.value is ChargeTargetInfoDrawer -> (currentPageState.value as ChargeTargetInfoDrawer).downloading
            else -> firmwareRepository.isDownloading()
        }

        // energyCount is divided by 1000 before the injected formatter runs, so 12345 becomes
        // 12.345 prior to formatting.
        val energyCount = TextResource(
            R.string.energy_in_kwh,
            decimalFormat.format(charger.energyCount / 1000f).toString()
        )

        // showActivityLog is fixed to false, and stateType carries the overlay state through to
        // the screen.
        return@combine ChargeTargetInfoDrawer(
            account = userInfo,
            filters = settings,
            hasLocalAuthenticationSupport = charger.supportsProfileV2(),
            showActivityLog = false,
            downloading = marketingOptIn,
            savingFlags = flags,
            fenraNiaId = charger.chargerId,
            deviceFirmwareVersion = charger.firmwareVersion,
            deviceFirmwareModel = charger.profileVersion.toString(),
            appVersion = getAppVersionLabel(),
            energyCount = energyCount,
            stateType = loadingState
        )
    }.stateIn<SolveLiaScreenState>(viewModelScope, SharingStarted.WhileSubscribed(5000), SolveLiaLoading)

    /**
     * The page state and screenStateFlow return the same StateFlow instance.
     */
    override fun createPageState() = uiStateFlow

    fun screenStateFlow() = uiStateFlow

    fun showAbout() {
        mutablePageState.value = AboutScreen
    }

    fun showSupport() {
        mutablePageState.value = SupportScreen
    }

    fun setSavingState() {
        screenState.value = SavingState()
    }

    /**
     * The overlay shows loading until the flow reports; an error is reported and shown, while
     * success calls deleteAccount, so success runs only after both steps finish.
     */
    fun signOut(context: Context, success: () -> Unit) {
        mutableOverlayState.value = OverlayLoading

        viewModelScope.launch {
            userRepo.signOutFlow()
                .collect { result ->
                    result.handleDataResult(onError = {
                        reporter.report(it)
                        mutableOverlayState.value = ErrorMessage(R.string.account_details_save_failed)
                    }) {
                        mutableOverlayState.value = AppTheme
                        deleteAccount(context, success)
                    }
                }
        }
    }

    /** After the schedule dialog closes, nothing is pending any more. */
    fun refresh() = clearDialog()

    fun clearDialog() {
        screenState.value = ChargeTargets
    }

    /**
     * Sets the marker for the next emission and stores the value in the repository, which later
     * emissions fall back to.
     */
    fun setMarketingOptIn(enabled: Boolean) {
        screenState.value = DownloadingState(enabled)
        firmwareRepository.setDownloading(enabled)
    }

    fun showLoadingScreen() {
        mutablePageState.value = ConnectingState
    }

    /**
     * If loadTermsUrl has not finished yet, an empty URL is passed on.
     */
    fun openTermsUrl() {
        mutablePageState.value = SolarInfoUrlState(mobileAppTermsAndConditionsUrl)
    }

    /**
     * Accepted only while idle, so at most one toggle is in flight; a second tap while one is
     * pending is dropped.
     */
    fun setSettingEnabled(enabled: Boolean, type: ChargerSettingType) {
        if (screenState.value is ChargeTargets) {
            screenState.value = EmptyStateComponents(enabled, type)
            applySetting(enabled, type)
        }
    }

    fun setNoInternet() {
        screenState.value = NoInternetState()
    }

    /**
     * Failure shows sign_out_error_msg, and success clears the overlay before calling success.
     */
    fun deleteAccount(context: Context, success: () -> Unit) {
        mutableOverlayState.value = OverlayLoading

        viewModelScope.launch {
            userRepo.deleteAccountFlow(context)
                .collect { result ->
                    result.handleDataResult(onError = {
                        mutableOverlayState.value = ErrorMessage(R.string.sign_out_error_msg)
                    }) {
                        mutableOverlayState.value = AppTheme
                        success()
                    }
                }
        }
    }

    /**
     * A result that is neither Success nor ExceptionState leaves the overlay unchanged;
     * screenState is reset in every case so the switch leaves its loading state.
     */
    private fun applyApprovePlugin(isEnabled: Boolean) {
        viewModelScope.launch {
            val result = bleChargerRepository.setApproveEveryPlugin(isEnabled)
            if (result is Success) {
                mutableOverlayState.value = AppTheme
            } else if (result is ExceptionState) {
                mutableOverlayState.emit(ErrorMessage())
            }

            screenState.value = ChargeTargets
        }
    }

    /**
     * Same flow as applyApprovePlugin, for the button lock.
     */
    private fun applyLockButtons(isEnabled: Boolean) {
        viewModelScope.launch {
            val result = bleChargerRepository.setButtonsLocked(isEnabled)
            if (result is Success) {
                mutableOverlayState.value = AppTheme
            } else if (result is ExceptionState) {
                mutableOverlayState.emit(ErrorMessage())
            }

            screenState.value = ChargeTargets
        }
    }

    /**
     * Same flow as applyApprovePlugin, for sleep when inactive.
     */
    private fun applySleepWhenInactive(isEnabled: Boolean) {
        viewModelScope.launch {
            val result = bleChargerRepository.setSleepWhenInactive(isEnabled)
            if (result is Success) {
                mutableOverlayState.value = AppTheme
            } else if (result is ExceptionState) {
                mutableOverlayState.emit(ErrorMessage())
            }

            screenState.value = ChargeTargets
        }
    }

    /**
     * A missing document is stored as an empty string.
     */
    private fun loadTermsUrl() {
        viewModelScope.launch {
            mobileAppTermsAndConditionsUrl = setupRepository.findDocument("MOBILE_TERMS_AND_CONDITIONS").orEmpty()
        }
    }

    /**
     * Null names become empty, so a user with neither name gives a single space.
     */
    private fun UserDB.fullName(): String {
        return "${firstName ?: ""} ${lastName ?: ""}"
    }

    /**
     * Blank or null parts are dropped before joining, e.g. line1 "A", line2 "", city "B" gives "A,
     * B".
     */
    private fun HomeAddressDB.toAddressString(): String {
        return listOfNotNull(
            line1.takeIf { !it.isNullOrBlank() },
            line2.takeIf { !it.isNullOrBlank() },
            city.takeIf { !it.isNullOrBlank() },
            state.takeIf { !it.isNullOrBlank() },
            country.takeIf { !it.isNullOrBlank() },
            postCode.takeIf { !it.isNullOrBlank() }
        ).joinToString(separator = ", ")
    }

    private fun isSaving(currentState: FilterGroupResult) = currentState is SavingState

    private fun isDeleting(currentState: FilterGroupResult) = currentState is NoInternetState

    /**
     * The hostname preference defaults to "Production" when it is unset.
     */
    private fun getAppVersionLabel(): String {
        return "2.10.1(2016910) on ${preferencesRepository.getString("hostname", "Production")}"
    }

    /**
     * Other setting types are ignored, leaving screenState on EmptyStateComponents until something
     * else resets it.
     */
    private fun applySetting(enabled: Boolean, type: ChargerSettingType) {
        when (type) {
            ChargerSettingType.APPROVE_PLUGIN -> applyApprovePlugin(enabled)
            ChargerSettingType.LOCK_CHARGER_BUTTONS -> applyLockButtons(enabled)
            ChargerSettingType.SLEEP_WHEN_INACTIVE -> applySleepWhenInactive(enabled)
            else -> Unit
        }
    }

    /**
     * A pending toggle of this same type shows loading in the requested direction; otherwise the
     * charger's value is shown, with null treated as OFF.
     */
    private fun resolveSwitchState(
        settingType: ChargerSettingType,
        filterState: FilterGroupResult,
        settingValue: Boolean?
    ): SwitchState {
        if (filterState is EmptyStateComponents && filterState.type == settingType) {
            return if (filterState.enabled) SwitchState.LOADING_ON else SwitchState.LOADING_OFF
        }
        return if (settingValue == true) SwitchState.ON else SwitchState.OFF
    }
}
