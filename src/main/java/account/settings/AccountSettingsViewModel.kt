/*
 * Builds the account settings screen state by combining loading and dialog flags, the distance
 * unit and push-notification toggles, the user account, home address, charger record, cars, tariff
 * details and overlay messages into one eagerly shared StateFlow. User actions either write a
 * setting, change a local flag, or put a navigation event on pageState. The two toggles are
 * optimistic: a local MutableStateFlow shows a loading variant at once, merged with the repository
 * flow. If the save fails, the stored value is read back and a connection error overlay is shown.
 * Setting loadingState to true replaces the whole screen with SettingsScreenLoading until a hide
 * or failure call clears it.
 */
package account.settings

import address.AddressRepository
import app.account.UserRepository
import app.car.state.MultiCarCapabilityProvider
import app.seldanix.brandName
import app.charge.state.ConnectingState
import app.charge.state.ErrorMessage
import app.charge.state.MessageResource
import app.charge.state.TextResource
import app.charge.state.handleDataResult
import app.fenrania.FenraNiaRepository
import app.electricity.EnergyDetailsRepository
import app.legal.data.LegalDocumentRepository2
import app.navigation.RestartAppEvent as ConnectedState
import app.navigation.GotoSolarChargingScreen as EmptyGraph
import app.navigation.GotoAccountDetailsScreen as NavigateToProfile
import app.navigation.NavigateToScreen
import app.navigation.GotoAddressScreen as NavigateToSettings
import app.navigation.GotoMyChargerScreen as NavigateToVehicleDetails
import app.navigation.GotoMyTariffScreen as ObserveCurrentCalroLor
import app.navigation.GotoChangePasswordScreen
import app.seldanix.displayName
import app.navigation.SolarInfoUrlState
import app.prefs.PreferencesRepository
import app.settings.SettingsRepository
import app.tariffs.TariffInfoContainerDB
import app.viewmodel.BaseViewModel
import app.viewmodel.toSwitchState
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.dalvevio.android.R
import io.dalvevio.android.address.model.HomeAddressDB
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.common.compose.DualSegmentedButtonState
import io.dalvevio.android.common.viewmodel.SwitchState
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.user.model.UserAccountDB
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import java.util.Locale
import javax.inject.Inject

/**
 * getHostName supplies the host shown after the app version, and observeEVsNavigationAction
 * supplies the event emitted when My EV is opened.
 */
class AccountSettingsViewModel @Inject constructor(
    private val settingsRepo: SettingsRepository,
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository,
    private val commonReporter: ErrorReporter2,
    private val setupRepository: LegalDocumentRepository2,
    private val fenraNiaRepository: FenraNiaRepository,
    private val preferencesRepository: PreferencesRepository,
    private val carRepository: CarRepository,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
    private val getHostName: ConnectingState,
    private val observeEVsNavigationAction: MultiCarCapabilityProvider
) : BaseViewModel(commonReporter) {

    /**
     * While true, uiState emits SettingsScreenLoading whatever the other sources hold. showLoading
     * and showSignOutLoading set it, and the hide, failure and refreshState calls clear it.
     */
    private val loadingState = MutableStateFlow(false)

    /**
     * Local override for the distance unit button. Its initial LEFT never reaches the screen
     * because drop(1) below skips it.
     */
    private val distanceUnitState = MutableStateFlow(DualSegmentedButtonState.LEFT)

    /**
     * merge passes on whichever source emitted last. For example, choosing a non-MILE unit first
     * shows RIGHT_LOADING from the local flow, and it stays there until the repository flow emits
     * again and maps to RIGHT or LEFT without loading.
     */
    private val distanceUnitUiState =
        merge(
            settingsRepo.getDistanceUnitFlow().map {
                toButtonState(it, false)
            },
            distanceUnitState.drop(1)
        ).stateIn(viewModelScope, SharingStarted.Eagerly, DualSegmentedButtonState.LEFT)

    /**
     * Local override for the push-notification switch, with the same drop(1) handling as the
     * distance unit.
     */
    private val simulateUsageState = MutableStateFlow(SwitchState.OFF)

    /**
     * Stored push-notification values are always mapped without loading, so only the local flow
     * can show the loading variant.
     */
    private val simulateUsageUiState =
        merge(
            settingsRepo.getPushNotificationsFlow().map {
                it.toSwitchState(false)
            }, simulateUsageState.drop(1)
        ).stateIn(viewModelScope, SharingStarted.Eagerly, SwitchState.OFF)

    private val homeAddressFlow = addressRepository.observeAddress().filterNotNull()


    /**
     * Holds which dialog is open. showSignOutDialog and onDeleteAccount set it, and dismissDialog,
     * the hide calls and the failure calls reset it to NoDialog.
     */
    private val dialogState =
        MutableStateFlow<DialogState>(NoDialog)

    /**
     * combine with ten flows hands the lambda an untyped array in argument order, so the casts
     * below must follow this order. Until every source has emitted once, the screen stays at
     * SettingsScreenLoading. The user and address flows drop nulls, so that includes waiting for an account
     * and a stored home address (saveAddress below stores it).
     */
    private val uiState: StateFlow<SettingsScreenState> =
        combine(
            loadingState,
            dialogState,
            distanceUnitUiState,
            simulateUsageUiState,
            userRepository.observeUserAccount().filterNotNull(),
            homeAddressFlow,
            fenraNiaRepository.fenraNiaFlow(),
            carRepository.observeCars(),
            tariffInfoContainerRepository.observeEnergyDetailsList(),
            overlayStateFlow
        ) {
            val isLoading = it[0] as Boolean
            val dialogState = it[1] as DialogState
            val distanceUnitUiState = it[2] as DualSegmentedButtonState
            val simulateUsageUiState = it[3] as SwitchState
            val user = it[4] as UserAccountDB
            val homeAddress = it[5] as HomeAddressDB
            val fenraNiaDB = it[6] as FenraNiaDB
            val cars = it[7] as List<Car>
            val tariff = it[8] as TariffInfoContainerDB
            val message = it[9] as MessageResource

            // Loading wins over every other source, so a pending dialog or message is not shown
            // until loading is cleared.
            if (isLoading) {
                SettingsScreenLoading
            } else {
                // The multipleCars capability picks both the tile title and whether all cars or
                // only the first one are listed.
                val hasMultipleCars = user.userCapabilities.multipleCars
                // Null text sources fall back to "". showSolarCharging is true only for a
                // non-empty solarModes list, and a null modelCapabilities gives false.
                // simulateUsageGraphData is read from preferences each time this lambda runs, so a
                // preference change appears only when some combined source emits.
                SettingsScreenLoaded(
                    userName = joinNames(user.user.firstName, user.user.lastName),
                    userEmailAddress = user.user.email ?: "",
                    address = homeAddress.wholeAddress(),
                    chargerType = fenraNiaDB.modelTypeDisplayName ?: "",
                    multiCarEnabled = hasMultipleCars,
                    myEVSettingTitle = vehicleLabel(hasMultipleCars),
                    vehicleDetails =
                        if (hasMultipleCars) {
                            // For example, cars named A and B give "A, B". A car with a null name
                            // uses displayName().
                            cars.joinToString(", ") { carDisplayName(it) }
                        } else {
                            // The single-car path shows the first car, or nothing when the list
                            // is empty.
                            cars.firstOrNull()?.let { carDisplayName(it) } ?: ""
                        },
                    showTariffNotSet = tariff.tariffInfo == null && tariff.userDefinedDailyTariff == null,
                    tariffName = tariffName(tariff),
                    distanceUnitButtonState = distanceUnitUiState,
                    notificationsSwitchState = simulateUsageUiState,
                    chargerId = fenraNiaDB.id,
                    firmwareVersion = fenraNiaDB.firmwareVersionLabel ?: "",
                    appVersion = appVersionInfo(),
                    dialogState = dialogState,
                    showQASettings = false,
                    simulateUsageGraphData = currentSimulateUsage(),
                    notify = message,
                    showSolarCharging = fenraNiaDB.modelCapabilities?.solarModes?.isNotEmpty() == true,
                    solarChargingEnabledText = solarSubtitleFor(fenraNiaDB)
                )
            }
        }
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                SettingsScreenLoading
            )

    private val settingsStateFlow = settingsRepo
        .observeSettings()
        .asLiveData()

    /**
     * Runs once per ViewModel instance inside viewModelScope, so it is cancelled if the ViewModel
     * is cleared first.
     */
    init {
        viewModelScope.launch {
            addressRepository.saveAddress()
        }
    }

    companion object {
        /**
         * Preference key read by currentSimulateUsage and written by setSimulateUsage.
         */
        private const val SIMULATE_USAGE_GRAPH_DATA = "simulate_usage_graph_data"
        /**
         * Key passed to findDocument when opening the terms.
         */
        private const val MOBILE_TERMS_AND_CONDITIONS = "MOBILE_TERMS_AND_CONDITIONS"
        /**
         * Route emitted by navigateToLanding.
         */
        private const val LANDING_SCREEN_ROUTE = "landing_screen"
    }

    override val screenName get() = "AccountSettings"

    /**
     * Supplies uiState as the page state. settingsState below returns the same flow.
     */
    override fun createPageState() = uiState


    private fun appVersionInfo(): String {
        // The host name comes from getHostName on every call and is appended to the fixed version
        // text.
        val postfix = " on ${getHostName.getHostname()}"
        return "2.10.1 (2016910)$postfix"
    }

    /**
     * For example, ("First", null) gives "First", (null, "Last") gives "Last", and ("First",
     * "Last") gives "First Last". The space is added only when both names exist.
     */
    private fun joinNames(firstName: String?, lastName: String?) =
        when {
            firstName == null && lastName == null -> ""
            else -> {
                val text = StringBuilder()
                if (firstName != null) {
                    text.append(firstName)
                }
                if (lastName != null) {
                    if (firstName != null) {
                        text.append(" ")
                    }
                    text.append(lastName)
                }
                text.toString()
            }
        }

    private fun solarSubtitleFor(db: FenraNiaDB): TextResource {
        // The mode is compared with "ignore" without regard to case, so any other value counts as
        // on. A null optionalSettings or solarMode counts as off.
        val solarEnabled = db.optionalSettings?.solarMode?.let {
            it.lowercase(Locale.ROOT) != "ignore"
        } ?: false
        return if (solarEnabled)
            TextResource(R.string.Solar_Settings_TileSubtitle_On)
        else
            TextResource(R.string.Solar_Settings_TileSubtitle_Off)
    }

    // A custom tariff name wins over the name of the selected tariff
    private fun tariffName(container: TariffInfoContainerDB): String {
        // If a supplier name is set, it is returned even when tariffInfo also has a name.
        // Otherwise the tariff name or "" is used.
        container.userDefinedDailyTariff?.supplierName?.let { return it }
        return container.tariffInfo?.tariffName ?: ""
    }

    private fun vehicleLabel(multiple: Boolean) = TextResource(
        if (multiple) R.string.manage_my_evs
        else R.string.account_screen_my_ev_text
    )

    /**
     * MILE maps to the left segment and every other unit to the right. isLoading picks the
     * _LOADING variant of that side.
     */
    private fun toButtonState(it: DistanceUnit, isLoading: Boolean) =
        when (it) {
            DistanceUnit.MILE -> {
                if (isLoading)
                    DualSegmentedButtonState.LEFT_LOADING
                else
                    DualSegmentedButtonState.LEFT
            }
            else -> {
                if (isLoading)
                    DualSegmentedButtonState.RIGHT_LOADING
                else
                    DualSegmentedButtonState.RIGHT
            }
        }

    private suspend fun emitDistanceUnit(distanceUnit: DistanceUnit, isLoading: Boolean) {
        // This feeds distanceUnitState, which distanceUnitUiState merges after dropping its
        // initial value.
        distanceUnitState.emit(toButtonState(distanceUnit, isLoading))
    }

    private suspend fun emitSimulateUsage(enabled: Boolean, isLoading: Boolean) {
        // This feeds simulateUsageState, which simulateUsageUiState merges the same way.
        simulateUsageState.emit(enabled.toSwitchState(isLoading))
    }

    /**
     * A user-set car name is preferred. displayName() is used only when name is null.
     */
    fun carDisplayName(car: Car): String =
        car.name ?: car.displayName()

    fun openTermsAndConditions() {
        viewModelScope.launch {
            // When no document is found for the key, nothing is emitted and the screen stays as it
            // is.
            val document = setupRepository.findDocument(MOBILE_TERMS_AND_CONDITIONS)
            document?.let { pageState.emit(SolarInfoUrlState(it)) }
        }
    }

    fun navigateToLanding() {
        // This and the other direct assignments set pageState synchronously, while the
        // launch-based methods emit from a coroutine.
        pageState.value = NavigateToScreen(LANDING_SCREEN_ROUTE)
    }

    fun navigateToSettings() {
        pageState.value = NavigateToSettings
    }

    fun navigateToEVs() {
        viewModelScope.launch {
            pageState.emit(ObserveCurrentCalroLor)
        }
    }

    fun setDistanceUnit(distanceUnit: DistanceUnit) {
        viewModelScope.launch {
            // The loading state is shown before the save starts, so the button reacts at once. It
            // is cleared only when the repository flow emits again or when onError restores the
            // stored unit.
            emitDistanceUnit(distanceUnit, true)
            settingsRepo.setDistanceUnit(distanceUnit)
                .collectLatest {
                    it.handleDataResult(
                        onError = {
                            emitDistanceUnit(settingsRepo.getDistanceUnit(), false)
                            overlayStateFlow.emit(ErrorMessage(R.string.connection_failure))
                        },
                        onSuccess = { }
                    )
                }
        }
    }

    fun navigateToVehicleDetails() {
        pageState.value = NavigateToVehicleDetails
    }

    fun onDistanceUnitSaved() {

    }

    fun setSimulateUsageFlag(enabled: Boolean) {
        viewModelScope.launch {
            emitSimulateUsage(enabled, true)
            // Writes the push-notification setting. On error, the stored flag is read back and
            // restored, and a connection error overlay is shown.
            settingsRepo.setPushNotificationsEnabled(enabled)
                .collectLatest {
                    it.handleDataResult(
                        onError = {
                            emitSimulateUsage(settingsRepo.isPushNotificationsEnabled(), false)
                            overlayStateFlow.emit(ErrorMessage(R.string.connection_failure))
                        },
                        onSuccess = { }
                    )
                }
        }
    }

    fun navigateToHelp() {
        pageState.value = EmptyGraph
    }

    fun navigateToProfile() {
        pageState.value = NavigateToProfile
    }

    fun loadSettingsAndRoute() {
        viewModelScope.launch {
            // Only the first value from observeMultiCarSupport is taken and emitted, so later
            // capability changes don't reroute an open screen.
            pageState.emit(observeEVsNavigationAction.observeMultiCarSupport().first())
        }
    }

    fun showSignOutDialog() {
        dialogState.value = SignOutDialog
    }

    fun showSignOutLoading() {
        loadingState.value = true
    }

    fun hideSignOutLoading() {
        // Also closes the sign-out dialog, so the screen returns to its normal state.
        loadingState.value = false
        dialogState.value = NoDialog
    }

    fun onSignOutFailed() {
        loadingState.value = false
        dialogState.value = NoDialog
        // The error message reaches the screen through the combined overlay source once loading is
        // false.
        overlayStateFlow.value = ErrorMessage(R.string.error_sign_out_failed)
    }

    fun showLoading() {
        loadingState.value = true
    }

    fun hideLoading() {
        loadingState.value = false
        dialogState.value = NoDialog
    }

    /**
     * Also used for a failed account deletion through onDeleteAccountFailed.
     */
    fun onSaveFailed() {
        loadingState.value = false
        dialogState.value = NoDialog
        overlayStateFlow.value = ErrorMessage(R.string.account_details_save_failed)
    }

    fun dismissDialog() {
        dialogState.value = NoDialog
    }

    fun setSimulateUsage(isSimulate: Boolean) {
        // The preference is written before the event is emitted, so whatever handles
        // ConnectedState reads the new value.
        preferencesRepository.putBoolean(SIMULATE_USAGE_GRAPH_DATA, isSimulate)
        viewModelScope.launch {
            pageState.emit(ConnectedState)
        }
    }

    // What the settings screen and its fragment call.
    val settingsState: StateFlow<SettingsScreenState> get() = uiState
    fun onUserClicked() = navigateToProfile()
    fun onChangeAddress() = navigateToSettings()
    fun onChangePassword() { pageState.value = GotoChangePasswordScreen }
    fun onMyChargerClicked() = navigateToVehicleDetails()
    /**
     * My EV routes through loadSettingsAndRoute, and My Tariff below goes through navigateToEVs,
     * which emits ObserveCurrentCalroLor.
     */
    fun onMyEVClicked() = loadSettingsAndRoute()
    fun onMyTariffClicked() = navigateToEVs()
    /**
     * Emits EmptyGraph through navigateToHelp.
     */
    fun onSolarChargingClicked() = navigateToHelp()
    fun onDistanceUnitsChanged(unit: DistanceUnit) = setDistanceUnit(unit)
    /**
     * The graph switch writes a local preference, while the notifications switch below saves the
     * push-notification setting through the repository.
     */
    fun onSimulateGraphUsageDataChanged(enabled: Boolean) = setSimulateUsage(enabled)
    fun onNotificationsChanged(enabled: Boolean) = setSimulateUsageFlag(enabled)
    fun onMobileAppTermsAndConditionsClicked() = openTermsAndConditions()
    fun onSignOutClicked() = showSignOutDialog()
    fun onSignOutDenied() = dismissDialog()
    fun onDeleteAccount() { dialogState.value = DeleteAccountDialog }
    fun onDeleteAccountDenied() = dismissDialog()
    fun onErrorDrawClosed() = clearOverlayState()
    fun onDeleteAccountFailed() = onSaveFailed()
    /**
     * Clears only the loading flag and leaves any open dialog as it is.
     */
    fun refreshState() { loadingState.value = false }

    private fun currentSimulateUsage(): SwitchState {
        // If the preference has never been written, the default false is used, so the switch shows
        // OFF.
        return if (preferencesRepository.getBoolean(SIMULATE_USAGE_GRAPH_DATA, false))
            SwitchState.ON
        else
            SwitchState.OFF
    }
}
