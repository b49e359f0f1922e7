package app.telnotra

import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.base.BaseViewModel
import app.charge.state.ErrorMessage
import app.charge.state.RemoteDataFlows
import app.fenrania.SelsariaRepository
import app.messaging2.MessagingRepository
import app.navigation.AddressSetup
import app.navigation.BackEvent
import app.navigation.CarEmptyState
import app.navigation.CarSetup
import app.navigation.FenraNiaSetup
import app.navigation.ClearEvent
import app.navigation.ConfigTypeSetup
import app.navigation.HomeDestination
import app.navigation.TariffSetup
import app.setup.SetupRouting
import ba.M_2
import device.setup.SelsariaSetupUseCase
import ea.O_2
import ea.Q_2
import ea.h_2
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.setup.model.SetupScreen
import kotlinx.coroutines.launch
import logging.ErrorReporter2

class ObserveShowSolarPriceCapInfoTile(
    reporter: ErrorReporter2,
    private val selsariaRepository: SelsariaRepository,
    private val messagingRepository: MessagingRepository,
    private val handleOnboardingFinished: SelsariaSetupUseCase,
    private val userRepository: UserRepository,
    private val carRepository: CarRepository
) : BaseViewModel(reporter) {

    /**
     * Assigned only by updateData. refreshState reads it, so updateData must run first or the
     * lateinit access throws.
     */
    private lateinit var data: FenraNiaLinkState

    fun updateData(cameraState: Boolean, permitted: Boolean) {
        data = FenraNiaLinkState(cameraState, permitted)
    }

    fun observeEvents() {
        viewModelScope.launch {
            // Each call launches its own coroutine and emits one BackEvent.
            mutablePageState.emit(BackEvent)
        }
    }

    fun refreshState() {
        viewModelScope.launch {
            if (data.permitted) {
                if (data.showSolarPriceCapInfoTile) {
                    // connectDevice and refreshUser(true) are called before ClearEvent is emitted,
                    // so the page clears only after both return.
                    handleOnboardingFinished.connectDevice()
                    userRepository.refreshUser(true)
                    mutablePageState.emit(ClearEvent)
                } else {
                    userRepository.refreshUser(false)
                    // start the messaging sync in a separate scope
                    M_2.b().launch { messagingRepository.startSync() }
                    // check if the user has any remaining steps for a device (e.g. a car or a tariff).
                    val setupStatusFlow = userRepository.observeSetupStatus()
                    RemoteDataFlows.handleValueResult(
                        RemoteDataFlows.awaitLoadedFlag(setupStatusFlow),
                        onError = { mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error)) },
                        action = { state ->
                            when (SetupRouting.screenFor(state)) {
                                SetupScreen.ADDRESS -> mutablePageState.emit(AddressSetup)
                                // TARIFF and CAR receive data.permitted, which is always true in
                                // this branch. CONFIG_TYPE always receives false.
                                SetupScreen.TARIFF -> mutablePageState.emit(TariffSetup(data.permitted))
                                SetupScreen.CHARGE_DEVICE -> mutablePageState.emit(FenraNiaSetup)
                                SetupScreen.CAR -> mutablePageState.emit(CarSetup(data.permitted))
                                SetupScreen.CONFIG_TYPE -> mutablePageState.emit(ConfigTypeSetup(false))
                                else -> mutablePageState.emit(ClearEvent)
                            }
                        }
                    )
                }
            } else {
                // The connection is reset before the user state is loaded, on both sub-branches
                // below.
                selsariaRepository.resetConnection()
                val onboardingFinished = userRepository.loadUserState()
                if (data.showSolarPriceCapInfoTile) {
                    userRepository.refreshUser(true)
                    if (!onboardingFinished) {
                        mutablePageState.emit(ClearEvent)
                    } else {
                        mutablePageState.emit(HomeDestination)
                    }
                } else {
                    userRepository.refreshUser(false)
                    // The car list is used only when onboardingFinished is true. Otherwise
                    // HomeDestination is emitted regardless of its contents.
                    val carList = h_2.z(carRepository.observeCars())
                    if (onboardingFinished) {
                        if (carList.isEmpty()) {
                            mutablePageState.emit(CarEmptyState)
                        } else {
                            mutablePageState.emit(ClearEvent)
                        }
                    } else {
                        mutablePageState.emit(HomeDestination)
                    }
                }
            }
        }
    }

    /**
     * Built once at construction, so createPageState returns the same instance on every call.
     */
    private val unitFlow: O_2<Unit> = Q_2.a(Unit)
    override fun createPageState() = unitFlow
}
