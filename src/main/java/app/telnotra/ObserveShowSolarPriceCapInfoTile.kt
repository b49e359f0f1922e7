/*
 * A view model for a screen reached during setup that decides where to navigate next by emitting
 * events on the inherited mutablePageState, each inside a viewModelScope coroutine. A caller must
 * pass the onboarding and Bluetooth flags to updateData before next is clicked, because
 * refreshState reads the stored data on every path. refreshState chooses one of four branches from
 * those two flags. Each branch refreshes the user and then picks a destination from the setup
 * status, the stored user state or the car list. Back emits BackEvent, and the page state itself
 * never changes.
 */
package app.telnotra

import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.viewmodel.BaseViewModel
import app.charge.state.ErrorMessage
import app.charge.state.RemoteDataFlows
import app.fenrania.SelsariaRepository
import app.messaging2.MessagingRepository
import app.navigation.GotoAddressScreen as AddressSetup
import app.navigation.GotoBackScreenEvent as BackEvent
import app.navigation.GotoCarBrandsScreen as CarSetup
import app.navigation.GotoFenraNiaLinkScreen as FenraNiaSetup
import app.navigation.ClearEvent
import app.navigation.GotoDynamicChargingScreen as ConfigTypeSetup
import app.navigation.HomeDestination
import app.navigation.GotoNewTariffScreen as TariffSetup
import setup.routing.SetupRouting
import kotlinx.coroutines.MainScope
import device.setup.SelsariaSetupUseCase
import kotlinx.coroutines.flow.StateFlow as O_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import io.dalvevio.android.user.model.UserSetupState
import io.dalvevio.android.R
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.setup.model.SetupScreen
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class ObserveShowSolarPriceCapInfoTile @Inject constructor(
    reporter: ErrorReporter2,
    private val selsariaRepository: SelsariaRepository,
    private val messagingRepository: MessagingRepository,
    private val handleOnboardingFinished: SelsariaSetupUseCase,
    private val userRepository: UserRepository,
    private val carRepository: CarRepository
) : BaseViewModel(reporter) {

    /**
     * lateinit, so refreshState throws UninitializedPropertyAccessException if updateData has not
     * run first.
     */
    private lateinit var data: OnboardingData

    /**
     * Each call replaces the previous flags as a whole.
     */
    fun updateData(isOnboarding: Boolean, isBluetoothFlow: Boolean) {
        data = OnboardingData(isOnboarding, isBluetoothFlow)
    }

    // The names SelectChargerSuccessFragment uses.
    fun onNextClicked() = refreshState()
    /**
     * Back goes through observeEvents, which only emits BackEvent and observes nothing.
     */
    fun onBackClicked() = observeEvents()

    fun observeEvents() {
        viewModelScope.launch {
            mutablePageState.emit(BackEvent)
        }
    }

    fun refreshState() {
        viewModelScope.launch {
            if (data.permitted) {
                if (data.showSolarPriceCapInfoTile) {
                    // Onboarding over Bluetooth: the steps run one after another in the coroutine,
                    // so ClearEvent is emitted only after connectDevice and refreshUser(true)
                    // return.
                    handleOnboardingFinished.connectDevice()
                    userRepository.refreshUser(true)
                    mutablePageState.emit(ClearEvent)
                } else {
                    userRepository.refreshUser(false)
                    // start the messaging sync in a separate scope
                    MainScope().launch { messagingRepository.fetchFcmToken() }
                    // check if the user has any remaining steps for a device (e.g. a car or a tariff).
                    val setupStatusFlow = userRepository.observeSetupStatus()
                    // Suspends until the setup status reports a loaded value. A failure shows the
                    // generic error overlay. The cast throws if the value is not a UserSetupState.
                    // TariffSetup and CarSetup receive data.permitted, which is always true in
                    // this branch. Any screen not listed, including none, clears.
                    RemoteDataFlows.handleValueResult(
                        RemoteDataFlows.awaitLoadedFlag(setupStatusFlow),
                        onError = { mutableOverlayState.emit(ErrorMessage(R.string.unspecified_error)) },
                        onSuccess = { state ->
                            when (SetupRouting.screenFor(state as UserSetupState)) {
                                SetupScreen.ADDRESS -> mutablePageState.emit(AddressSetup)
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
                // Not onboarding: the connection is reset before the user state is read, and that
                // state decides the destination in both sub-branches.
                selsariaRepository.resetConnection()
                val onboardingFinished = userRepository.loadUserState()
                if (data.showSolarPriceCapInfoTile) {
                    userRepository.refreshUser(true)
                    // Bluetooth case: an unfinished onboarding clears and a finished one goes
                    // home.
                    if (!onboardingFinished) {
                        mutablePageState.emit(ClearEvent)
                    } else {
                        mutablePageState.emit(HomeDestination)
                    }
                } else {
                    userRepository.refreshUser(false)
                    // first() takes only the current car list and suspends until the flow emits
                    // once.
                    val carList = carRepository.observeCars().first()
                    // Example: with onboardingFinished true and an empty list, CarSetup(false) is
                    // emitted. With cars present it clears, and when onboarding is unfinished it
                    // goes home.
                    if (onboardingFinished) {
                        if (carList.isEmpty()) {
                            mutablePageState.emit(CarSetup(false))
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
     * The constant Unit flow means the page state carries no data, and all navigation goes through
     * emitted events.
     */
    private val unitFlow: O_2<Unit> = MutableStateFlow(Unit)
    override fun createPageState() = unitFlow
}

/**
 * What the success screen was opened for: [permitted] is the onboarding flag and
 * [showSolarPriceCapInfoTile] the Bluetooth (no-internet) flag.
 */
private data class OnboardingData(val permitted: Boolean, val showSolarPriceCapInfoTile: Boolean)
