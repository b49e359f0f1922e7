/*
 * Drives the pair-EV screen. startPairing records the journey and source, takes the brand from its
 * argument or waits for the provider's first non-null brand, publishes a Loaded state and then
 * looks up the privacy policy link. User actions copy the Loaded state to toggle the info drawer,
 * the continue button and the notification, or set a navigation destination. Continuing fetches an
 * auth context for the brand; success navigates to car auth, and failure shows an error, with the
 * button re-enabled in both cases. startPairing has to run first, because the other actions read
 * its lateinit fields or expect the Loaded state.
 */
package app.car.edit

import androidx.lifecycle.viewModelScope
import app.car.state.CarBrandFlowProvider
import app.charge.state.AppTheme
import app.charge.state.ErrorMessage
import app.charge.state.handleValueResult
import app.legal.data.LegalDocumentRepository
import app.navigation.GotoSelectCarScreen
import app.navigation.HomeDestination
import app.navigation.ScreenDestinationFactory
import app.navigation.SolarInfoUrlState
import app.viewmodel.BaseViewModel
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.car.model.CarAuthContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class PairEVViewModel @Inject constructor(
    val carRepository: CarRepository,
    val setupRepository: LegalDocumentRepository,
    reporter: ErrorReporter2,
    val observeCarBrandOrNull: CarBrandFlowProvider,
) : BaseViewModel(reporter) {
    /**
     * Set by startPairing's coroutine. continuePairing and skipPairing read it, and reading it
     * before it is assigned throws.
     */
    lateinit var carBrand: CarBrand
    private lateinit var startReason: ConfigureEVJourney
    /**
     * Passed on as carId to the car-auth destination and may stay null.
     */
    private var pairSource: String? = null
    /**
     * Filled only after the brand is resolved; openPrivacyPolicy sends whatever value it holds at
     * that moment.
     */
    var privacyPolicyUrl: String = ""

    private val screenState: MutableStateFlow<PairEVState> = MutableStateFlow(PairEVLoading)

    override fun createPageState(): StateFlow<PairEVState> = screenState

    fun startPairing(
        supplied: CarBrand?,
        startReason: ConfigureEVJourney,
        pairSource: String?,
    ) {
        this.startReason = startReason
        this.pairSource = pairSource

        viewModelScope.launch {
            if (supplied != null) {
                carBrand = supplied

                // A brand passed in skips waiting on the provider. The secondary action is cancel
                // only on the PAIR journey.
                screenState.value = PairEVLoaded(
                    showInfoDrawer = false,
                    brandLogoUrl = supplied.logoUrl,
                    brandName = supplied.name,
                    continueButtonState = ButtonState.ENABLED,
                    secondaryActionIsCancelPairing = startReason == ConfigureEVJourney.PAIR,
                    notify = AppTheme.None,
                )
            } else {
                // Suspends until the provider emits a non-null brand.
                carBrand = observeCarBrandOrNull.observeMatchingBrand().first { it != null }!!

                screenState.value = PairEVLoaded(
                    showInfoDrawer = false,
                    brandLogoUrl = carBrand.logoUrl,
                    brandName = carBrand.name,
                    continueButtonState = ButtonState.ENABLED,
                    secondaryActionIsCancelPairing = startReason == ConfigureEVJourney.PAIR,
                    notify = AppTheme.None,
                )
            }

            // Assigned only after the page turns Loaded; until then the link is empty.
            privacyPolicyUrl = setupRepository.findDocument("PRIVACY_POLICY") ?: ""
        }
    }

    fun dismissInfoDrawer() {
        // This check ignores a dismiss that arrives before the page has loaded, so the cast in
        // requireLoaded cannot fail here.
        if (screenState.value is PairEVLoaded) {
            screenState.value = screenState.requireLoaded().copy(showInfoDrawer = false)
        }
    }

    /**
     * Logs the event, then navigates home and leaves the screen state unchanged.
     */
    fun cancelPairing() {
        reporter.logEvent("PairEV", "CancelPairing")
        mutableNavigationState.value = HomeDestination
    }

    fun continuePairing() {
        // Only ENABLED starts a request, and BUSY is set before launching. For example, two quick
        // taps launch one fetch. The page must already be Loaded.
        if (screenState.requireLoaded().continueButtonState == ButtonState.ENABLED) {
            screenState.value = screenState.requireLoaded().copy(continueButtonState = ButtonState.BUSY)
            viewModelScope.launch {
                // Both outcomes set the button back to ENABLED. Failure also posts the fetch
                // error. Success casts the value to CarAuthContext and navigates with pairSource
                // as the carId.
                handleValueResult(carRepository.fetchApiAuthContext(carBrand.id),
                    onError = {
                        screenState.value = screenState.requireLoaded().copy(
                            continueButtonState = ButtonState.ENABLED,
                            notify = ErrorMessage(R.string.car_sign_in_intro_error_car_brands_fetch_failed),
                        )
                    },
                    onSuccess = {
                        screenState.value = screenState.requireLoaded().copy(continueButtonState = ButtonState.ENABLED)

                        mutableNavigationState.value =
                            ScreenDestinationFactory.createForCarAuth(
                                carAuthContext = it as CarAuthContext,
                                carId = pairSource,
                                carBrand = carBrand,
                                startReason = startReason,
                            )
                    },
                )
            }
        }
    }

    /**
     * Unlike dismissInfoDrawer, this has no Loaded check, so the page must already be loaded.
     */
    fun showInfoDrawer() {
        screenState.value = screenState.requireLoaded().copy(showInfoDrawer = true)
    }

    fun openPrivacyPolicy() {
        mutableNavigationState.value = SolarInfoUrlState(privacyPolicyUrl)
    }

    /**
     * Carries the resolved brand and journey into car selection. The event is logged after the
     * destination is set.
     */
    fun skipPairing() {
        mutableNavigationState.value = GotoSelectCarScreen(
            carBrand = carBrand,
            configureEVJourney = startReason,
        )
        reporter.logEvent("PairEV", "SkipPairing")
    }

    /**
     * Clears the notification back to AppTheme.None. This also requires the Loaded state.
     */
    override fun resetOverlayState() {
        screenState.value = screenState.requireLoaded().copy(notify = AppTheme.None)
    }

    companion object Companion
}
