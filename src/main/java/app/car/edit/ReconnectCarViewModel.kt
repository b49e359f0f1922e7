/*
 * Drives the reconnect-car screen by merging the chosen car, its matching brand and a flow of
 * one-shot events into one ReconnectViewState, and by turning user actions into events or page
 * destinations. The UI calls initialize before collecting the state. Each handler sets an event on
 * reconnectStateFlow, the combine block rebuilds the loaded state, and then the event is reset to
 * Initial. Authentication and unpairing run as coroutines on viewModelScope and, on success,
 * replace the page state with a navigation destination. The car and brand fields are filled by the
 * combine block and read later by those handlers.
 */
package app.car.edit

import androidx.lifecycle.viewModelScope
import app.car.state.CarBrandFlowProvider
import app.car.state.withPlaceholderId
import app.navigation.StartUnpairJourney
import app.charge.state.ErrorResult
import app.charge.state.SuccessState
import app.charge.state.TextResource
import app.navigation.ScreenDestinationFactory
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.navigate.ConfigureEVJourney
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class ReconnectCarViewModel @Inject constructor(
    val carRepository: CarRepository,
    reporter: ErrorReporter2,
    observeCarBrandOrNull: CarBrandFlowProvider
)
: BaseViewModel(reporter)
{
    companion object {}

    /**
     * car and carBrand are set on each loaded emission; authenticate and confirmUnpair read them,
     * so calling those before the state first loads throws for an uninitialized lateinit property.
     */
    lateinit var carBrand: CarBrand
    lateinit var car: Car
    lateinit var buttonPressed: ConfigureEVJourney
    private var selectedCarId: String? = null
    /** The car the screen is for (the current managed car when none is given), read on first observation. */
    private val carFlow = flow {
        emitAll(selectedCarId?.let { carRepository.observeCarById(it).filterNotNull() } ?: carRepository.observeCarManagement())
    }

    /**
     * Carries transient UI events into the combine; each is consumed once and then reset to
     * Initial.
     */
    private val reconnectStateFlow = MutableStateFlow<ReconnectState>(ReconnectState.Initial)
    private var uiState : StateFlow<ReconnectViewState> = combine(
        carFlow,
        observeCarBrandOrNull.observeMatchingBrand(carFlow),
        reconnectStateFlow
    )
    { newCar, newCarBrand, reconnectState ->
        car = newCar
        carBrand = newCarBrand!!
        // Resetting to Initial makes combine run again, and the else branches below then copy the
        // previous loaded values. For example, after UnpairRequested the drawer is true, and on
        // the Initial pass it stays true.
        reconnectStateFlow.value = ReconnectState.Initial
        ReconnectLoaded(
            showUnpairDrawer = when(reconnectState)
            {
                is ReconnectState.UnpairRequested -> true
                is ReconnectState.Dismissed -> false
                else -> uiState.loadedOrNull()?.showUnpairDrawer ?: false
            },
            unpairDrawerTitleText = TextResource(
                R.string.unpair_your_ev_title,
                newCarBrand.name
            ),
            screenTitle = TextResource(
                R.string.reconnect_screen_title,
                newCarBrand.name
            ),
            screenBodyText = TextResource(
                R.string.reconnect_screen_body_text,
                newCar.model.modelName,
                newCarBrand.name
            ),
            continueButtonState = when(reconnectState)
            {
                is ReconnectState.Authenticating -> io.dalvevio.android.common.viewmodel.ButtonState.BUSY
                is ReconnectState.AuthSuccess -> io.dalvevio.android.common.viewmodel.ButtonState.ENABLED
                is ReconnectState.AuthError -> io.dalvevio.android.common.viewmodel.ButtonState.ENABLED
                else -> uiState.loadedOrNull()?.continueButtonState ?: io.dalvevio.android.common.viewmodel.ButtonState.ENABLED

            },
            unpairNowButtonState = when(reconnectState)
            {
                is ReconnectState.UnpairConfirmed -> io.dalvevio.android.common.viewmodel.ButtonState.BUSY
                is ReconnectState.Dismissed -> io.dalvevio.android.common.viewmodel.ButtonState.ENABLED
                else -> uiState.loadedOrNull()?.unpairNowButtonState ?: io.dalvevio.android.common.viewmodel.ButtonState.ENABLED
            }
        )

    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ReconnectLoading)

    override fun createPageState(): StateFlow<ReconnectViewState> = uiState

    /**
     * Must run before the state is collected, because carFlow reads selectedCarId only when
     * collection starts.
     */
    fun initialize(buttonPressed: ConfigureEVJourney, carId: String?)
    {
        this.buttonPressed = buttonPressed
        selectedCarId = carId
    }

    /**
     * Hides the drawer and re-enables Unpair now; the continue button keeps its last state.
     */
    fun dismiss()
    {
        reconnectStateFlow.value = ReconnectState.Dismissed
    }

    fun authenticate()
    {
        viewModelScope.launch {
            // Blocks repeat taps, because while Authenticating the button is BUSY and this branch
            // is skipped; requireLoaded throws if the state has not loaded yet.
            if(uiState.requireLoaded().continueButtonState == io.dalvevio.android.common.viewmodel.ButtonState.ENABLED)
            {
                //todo pass these transient events into the real state rather than using a separate flow to get events into that state
                reconnectStateFlow.value = ReconnectState.Authenticating
                viewModelScope.launch {
                    carRepository.fetchApiAuthContext(carBrand.id).let { result ->
                        when (result) {
                            is SuccessState -> {
                                reconnectStateFlow.value = ReconnectState.AuthSuccess
                                // The success payload is cast to CarAuthContext; any other type
                                // throws here.
                                val context = result.data as CarAuthContext
                                // Setting the page state moves to the car auth destination built
                                // from this car id, brand and journey.
                                mutablePageState.value =
                                    ScreenDestinationFactory.createForCarAuth(
                                        context,
                                        selectedCarId,
                                        carBrand,
                                        buttonPressed
                                    )

                            }

                            is ErrorResult -> {
                                // Re-enables continue so the user can tap it again.
                                reconnectStateFlow.value = ReconnectState.AuthError
                            }
                        }
                    }
                }

            }
        }

    }

    fun requestUnpair()
    {
        reporter.log("ReconnectCar", "Unpair")
        reconnectStateFlow.value = ReconnectState.UnpairRequested
    }

    fun confirmUnpair()
    {
        reporter.log("ReconnectCar", "UnpairConfirm")
        car.withPlaceholderId()
        reconnectStateFlow.value = ReconnectState.UnpairConfirmed
        viewModelScope.launch {
            // On failure, Dismissed closes the drawer and re-enables Unpair now; on success, the
            // unpair journey starts from this screen.
            when (carRepository.unpairCar(car.id)) {
                is SuccessState -> mutablePageState.value = StartUnpairJourney("reconnect_screen", carBrand.name)
                is ErrorResult -> reconnectStateFlow.value = ReconnectState.Dismissed
            }
        }
    }

}
