package app.home.viewmodel

import Bc.a_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charge.BooleanFlag
import app.charge.CarAndChargerBannerState
import app.charge.ChargeTargetsState
import app.charge.ChargingStatusBannerState
import app.charge.ChargingStatusInfoBannerState
import app.charge.ChargingUiState
import app.charge.EstimatedCostTileState
import app.charge.MaxAmpsTileState
import app.charge.SmartChargingScheduleInteractor
import app.charge.TariffInfoProvider
import app.charge.state.ErrorMessage
import app.charge.state.MessageResource
import app.navigation.DrawerPosition
import app.navigation.GraphModel
import io.dalvevio.android.R
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

class HomeScreenViewModel(
    private val interactors: HomeScreenInteractors
) : ViewModel() {

    /**
     * The drawer starts as GraphModel, the same value an expand request sets.
     */
    private val drawerStateFlow = MutableStateFlow<DrawerState>(GraphModel)
    private val eventFlow = MutableSharedFlow<MessageResource>()

    // The combine transform below reads the values by their index in this array.
    private val uiStateFlows = arrayOf<Flow<Any?>>(
        eventFlow,
        drawerStateFlow,
        interactors.carAndChargerBannerViewModel.state,
        interactors.chargingDevicesViewModel.chargingStatusBannerViewModel.state,
        interactors.chargingStatusInfoBannerViewModel.state,
        interactors.estimatedCostTileViewModel.state,
        interactors.smartChargingScheduleTileViewModel.state,
        interactors.chargingViewModel.state,
        interactors.chargeTargetViewModel.state,
        interactors.maxAmpsTileViewModel.state,
        interactors.tariffInfoBannerViewModel.state,
        interactors.singleTimeChargeButtonViewModel.state
    )

    /**
     * combine emits nothing until each of the twelve flows has produced a value. After that, a
     * change in any one of them builds a new Loaded. The casts throw if the array order changes.
     */
    val state = combine(*uiStateFlows) { values ->
        Loaded(
            state = values[2] as CarAndChargerBannerState,
            chargingStatusBannerState = values[3] as ChargingStatusBannerState,
            chargingStatusInfoBannerState = values[4] as ChargingStatusInfoBannerState,
            singleTimeChargeButtonViewModelState = values[11] as BooleanFlag,
            estimatedCostTileState = values[5] as EstimatedCostTileState,
            chargeTargetsState = values[8] as ChargeTargetsState,
            chargingUiState = values[7] as ChargingUiState,
            maxAmpsTileState = values[9] as MaxAmpsTileState,
            tariffRelatedInfoSectionState = values[10] as TariffInfoProvider.TariffRelatedInfoSectionState,
            smartChargingScheduleTileState = values[6] as SmartChargingScheduleInteractor.SmartChargingScheduleTileState,
            drawerState = values[1] as DrawerState,
            notify = values[0] as MessageResource
        )
    }.retry { e ->
        // Retries on ordinary failures, but never on cancellation.
        a_2.a.b("HomeScreenVM", e)
        // With no limit given, retry re-subscribes again and again. Every failure is logged before
        // the check, cancellation included.
        e is Exception && e !is CancellationException
    }

    /**
     * The two loads run as separate coroutines, so neither waits for the other and their order is
     * not fixed.
     */
    init {
        viewModelScope.launch { interactors.carAndChargerBannerViewModel.load() }
        viewModelScope.launch { interactors.chargingDevicesViewModel.chargingStatusBannerViewModel.load() }
        viewModelScope.launch {
            // Only true values act; a false request leaves the drawer as it is.
            interactors.expandDrawerRequests.collect { requested ->
                if (requested) drawerStateFlow.value = GraphModel
            }
        }
        viewModelScope.launch {
            interactors.collapseDrawerRequests.collect { requested ->
                if (requested) drawerStateFlow.value = DrawerPosition
            }
        }
    }

    /**
     * Loaded is the only State built here.
     */
    sealed interface State
    data class Loaded(
        val state: CarAndChargerBannerState,
        val chargingStatusBannerState: ChargingStatusBannerState,
        val chargingStatusInfoBannerState: ChargingStatusInfoBannerState,
        val singleTimeChargeButtonViewModelState: BooleanFlag,
        val estimatedCostTileState: EstimatedCostTileState,
        val chargeTargetsState: ChargeTargetsState,
        val chargingUiState: ChargingUiState,
        val maxAmpsTileState: MaxAmpsTileState,
        val tariffRelatedInfoSectionState: TariffInfoProvider.TariffRelatedInfoSectionState,
        val smartChargingScheduleTileState: SmartChargingScheduleInteractor.SmartChargingScheduleTileState,
        val drawerState: DrawerState,
        val notify: MessageResource,
    ) : State

    /**
     * An error is sent as a one-off message. The shared flow keeps no replay, so the message is
     * lost if nobody is collecting when it is emitted.
     */
    fun getRefreshSelectedCarsSOCIfPresent() {
        viewModelScope.launch {
            interactors.chargeTargetViewModel.refreshSoc(
                onError = { eventFlow.emit(ErrorMessage(R.string.unspecified_error)) },
                onFinished = {}
            )
        }
    }
}
