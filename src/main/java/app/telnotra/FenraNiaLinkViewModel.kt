/*
 * Turns a charger id into a link attempt and exposes the outcome as screen state and navigation.
 * Each id sent through linkCharger is classified. It is then either looked up through the
 * repository or sent straight to a choice screen. One hot shared flow carries the resulting link
 * states to the enable flag, the loading and error parts of uiState, and the navigation stream.
 * That shared flow replays nothing, so setPaused must start the navigation collector before a link
 * can finish.
 */
package app.telnotra

import app.fenrania.FenraNiaRepository
import app.messaging2.MessagingRepository
import app.navigation.GotoChooseWifiOrBluetoothScreen
import app.navigation.GotoConnectBluetoothForChargerScreen
import app.navigation.GotoSuccessForChargerScreen
import app.navigation.NavigationDestination
import app.navigation.NoNavigation
import app.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import io.dalvevio.android.charge.device.viewmodel.FenraNiaLinkErrorState
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorReporter
import javax.inject.Inject

class FenraNiaLinkViewModel @Inject constructor(
    errorReporter: ErrorReporter,
    private val fenraNiaRepo: FenraNiaRepository,
    private val messagingRepository: MessagingRepository,
) :
    BaseViewModel(errorReporter) {

    companion object

    /**
     * Holds the isOnboarding value given to setPaused. It is read when each destination is built,
     * not when linking starts.
     */
    private var paused = false
    private val cameraEventFlow =
        MutableSharedFlow<FenraNiaLinkErrorState>()
    private val linkRequestTrigger =
        MutableSharedFlow<String>()
    private val linkInProgress = MutableStateFlow(false)
    private val linkStopTrigger = MutableSharedFlow<Unit>()
    private val linkingFlag = MutableStateFlow(false)
    private val linkRequestedFlow: Flow<ConnectedState> = linkRequestTrigger.map { chargerId ->
        // ids starting with "ohmb" go straight to the wifi/bluetooth choice
        val isOhmb =
            chargerId.lowercase().startsWith("ohmb")
        when {
            isOhmb -> AutoLinkMode(chargerId)
            else -> ManualLinkMode(chargerId)
        }
    }

    /**
     * Maps each repository status to a link state. Example: status SUCCESS with wifiSupport true
     * gives CompleteLink(wifiEnabled = true), while an ERROR with code 409 gives
     * FailedLink(EXISTING_USER).
     */
    private fun createDeviceFlow(chargerId: String): Flow<LinkState> {
        return fenraNiaRepo.observeDeviceResource(chargerId).map {
            when (it.status) {
                Resource.Status.LOADING -> {
                    LinkLoadingState
                }

                Resource.Status.SUCCESS -> {
                    // A null device, null capabilities or null wifiSupport all count as false,
                    // which leads to the success screen.
                    val wifiEnabled =
                        it.data?.modelCapabilities?.wifiSupport == true
                    CompleteLink(
                        chargerId = chargerId,
                        wifiEnabled = wifiEnabled,
                        modelType = it.data?.modelType
                    )
                }

                Resource.Status.ERROR -> {
                    // Any code other than 409, including a null error, falls back to asking for
                    // the code manually.
                    val error = when (it.error?.code) {
                        409 -> {
                            FenraNiaLinkErrorState.EXISTING_USER
                        }

                        else -> {
                            FenraNiaLinkErrorState.LINK_FAILED_ENTER_CODE_MANUALLY
                        }
                    }
                    FailedLink(error)
                }
            }
        }
    }

    /**
     * transformLatest cancels the lookup for the previous id when a new id arrives. Eager sharing
     * with no replay means collectors that join late miss earlier states.
     */
    private val linkedDeviceFlow: Flow<LinkState> = linkRequestedFlow.transformLatest { chargPoint ->
        when (chargPoint) {
            is ManualLinkMode -> {
                emitAll(createDeviceFlow(chargPoint.chargerId))
            }

            is AutoLinkMode -> {
                emit(LinkRetryState(chargPoint.chargerId))
            }
        }
    }
        .shareIn(viewModelScope, started = SharingStarted.Eagerly)

    /**
     * Turns only finished or auto-mode states into destinations. Loading and failure states never
     * navigate.
     */
    private val linkStateFlow: Flow<NavigationDestination> =
        linkedDeviceFlow.filter {
            it is CompleteLink || it is LinkRetryState
        }.transform<LinkState, NavigationDestination> { state ->
            val destination = if (state is CompleteLink) {
                if (state.wifiEnabled) {
                    GotoConnectBluetoothForChargerScreen(
                        isOnboarding = paused,
                        isUpdateWifiPasswordFlow = false,
                        chargerId = state.chargerId,
                        chargerType = state.modelType,
                        isBluetoothFlow = false
                    )
                } else {
                    // The token is fetched on the main thread before the success destination is
                    // emitted, so navigation waits for it.
                    withContext(Dispatchers.Main) {
                        messagingRepository.fetchFcmToken()
                    }
                    GotoSuccessForChargerScreen(
                        isOnboarding = paused,
                        chargerType = state.modelType,
                        isBluetoothFlow = false
                    )
                }
            } else if (state is LinkRetryState) {
                GotoChooseWifiOrBluetoothScreen(state.chargerId, isOnboarding = paused)
            } else {
                NoNavigation
            }
            emit(destination)
        }

    /**
     * Is true from the moment an id is requested until the first link state or a stop arrives.
     * Example: linkCharger("A") sets it to true. A second linkCharger("B") is then ignored until
     * "A" reaches LOADING and the value returns to false.
     */
    val canEnable: StateFlow<Boolean> =
        merge(linkInProgress, linkedDeviceFlow.map {
            false
        }, linkRequestTrigger.map { true }, linkStopTrigger.map { false })
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val loadingFlow = linkedDeviceFlow.map {
        it is LinkLoadingState
    }
    /**
     * Every failure also runs stopLinking, so canEnable drops back to false.
     */
    private val cameraStateFlow = linkedDeviceFlow.mapNotNull {
        (it as? FailedLink)?.errorState
    }.onEach {
        // stop linking if failed
        stopLinking()
    }
    private val completeFlow =
        merge(cameraEventFlow, cameraStateFlow)
    /**
     * combine emits only after every source has emitted once. Until a link state and a camera
     * event or failure have both arrived, the initial value below stays in place.
     */
    val uiState: StateFlow<FenraNiaLinkState> = combine(
        linkingFlag,
        loadingFlow,
        completeFlow
    ) { linkingAllowed, loading, cameraError ->
        FenraNiaLinkState(
            isCameraPermitted = linkingAllowed,
            isLoading = loading,
            cameraState = cameraError
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FenraNiaLinkState(true, false, FenraNiaLinkErrorState.NONE))


    override fun createPageState(): StateFlow<FenraNiaLinkState> {
        return uiState
    }

    /**
     * Sets isCameraPermitted to false and shows the camera-permission state through the error slot
     * of uiState.
     */
    fun requestCameraPermission() {
        viewModelScope.launch {
            linkingFlag.emit(false)
            cameraEventFlow.emit(FenraNiaLinkErrorState.NEED_CAMERA_PERMISSION)
        }
    }

    /**
     * Requests made while canEnable is true are dropped rather than queued.
     */
    fun linkCharger(chargerId: String) {
        viewModelScope.launch {
            if (!canEnable.value) {
                linkRequestTrigger.emit(chargerId)
            }
        }
    }

    fun clearLinkError() {
        viewModelScope.launch {
            cameraEventFlow.emit(FenraNiaLinkErrorState.NONE)
        }
    }

    /**
     * Each call launches new collectors alongside any started by earlier calls. Destinations
     * emitted before the first call are lost.
     */
    @JvmName("startLinkNavigation")
    fun setPaused(isOnboarding: Boolean) {
        paused = isOnboarding
        viewModelScope.launch {
            linkStateFlow.collect { destination ->
                mutableNavigationState.emit(destination)
            }
        }
        viewModelScope.launch {
            // collects canEnable without acting on its values
            canEnable.collect()
        }
    }

    /**
     * linkStopTrigger is what clears canEnable. Emitting false to linkInProgress has no effect
     * when it already holds false.
     */
    fun stopLinking() {
        viewModelScope.launch {
            linkInProgress.emit(false)
            linkStopTrigger.emit(Unit)
        }
    }

    /**
     * The value becomes isCameraPermitted in uiState once combine has started emitting.
     */
    fun setLinking(enabled: Boolean) {
        viewModelScope.launch {
            linkingFlag.emit(enabled)
        }
    }


}
