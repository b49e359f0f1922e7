/*
 * Runs the car-brand sign-in form. initialize seeds uiState from the brand, auth context and
 * journey, the update methods copy typed text into it, and signIn validates, submits credentials,
 * then stores them per car, refills the shared car cache and navigates. uiState holds the form,
 * while mutablePageState carries navigation destinations. initialize must run before any other
 * method, since the lateinit fields and every requireLoaded cast depend on it. Fields in
 * authContext.required switch between ENABLED and DISABLED; all other fields stay ABSENT.
 */
package app.car.edit

import androidx.lifecycle.viewModelScope
import app.account.UserRepository
import app.charge.state.ErrorMessage
import app.charge.state.AppTheme as NoMessage
import app.charge.state.RemoteDataFlows
import app.navigation.GotoSelectCarScreen
import app.navigation.HomeDestination
import app.navigation.ScreenDestinationFactory
import app.util.map.toDB
import app.viewmodel.BaseViewModel
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarApiAuthCredentials
import io.dalvevio.android.car.model.CarAuthContext
import io.dalvevio.android.car.model.CarAuthRequirements
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarDTO
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.RemovableButtonState
import io.dalvevio.android.common.viewmodel.UIElementState
import io.dalvevio.android.navigate.ConfigureEVJourney
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorReporter2
import javax.inject.Inject

class CarSignInViewModel @Inject constructor(
  private val carRepository: CarRepository,
  private val userRepository: UserRepository,
  reporter: ErrorReporter2,
  private val cachedCars: ArrayList<Car>,
) : BaseViewModel(reporter) {
  companion object

  /**
   * Starts as SignInToCarLoading, so any requireLoaded call before initialize throws a
   * ClassCastException.
   */
  private val uiState: MutableStateFlow<SignInToCarState> = MutableStateFlow(SignInToCarLoading)

  override fun createPageState() = uiState

  /**
   * The lateinit fields are assigned by initialize; reading one earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var carBrand: CarBrand
  lateinit var authContext: CarAuthContext
  lateinit var configureEVJourney: ConfigureEVJourney
  lateinit var userId: String
  /**
   * Forwarded as carId when saveCarsAndAuth builds the next destination.
   */
  private var loginHint: String? = null

  fun initialize(
    carBrand: CarBrand,
    authContext: CarAuthContext,
    configureEVJourney: ConfigureEVJourney,
    loginHint: String?,
  ) {
    this.authContext = authContext
    this.carBrand = carBrand
    this.configureEVJourney = configureEVJourney
    this.loginHint = loginHint

    // Only the first emission of the user flow is read, and userId is assigned when the coroutine
    // runs; a null user gives an empty id.
    viewModelScope.launch {
      val user = userRepository.userFlow().first()
      userId = user?.id ?: ""
    }

    // Example: with required = {USERNAME, PASSWORD}, email and password are ENABLED and pin is
    // ABSENT. ADD shows the cancel-pairing button, PAIR or RECONNECT shows skip-for-now, and any
    // other journey shows neither.
    uiState.value = SignInToCarLoaded(
      brandName = carBrand.name,
      logoUrl = carBrand.logoUrl,
      email = "",
      password = "",
      pin = "",
      emailField = if (authContext.required.contains(CarAuthRequirements.USERNAME))
        UIElementState.ENABLED else UIElementState.ABSENT,
      passwordField = if (authContext.required.contains(CarAuthRequirements.PASSWORD))
        UIElementState.ENABLED else UIElementState.ABSENT,
      pinField = if (authContext.required.contains(CarAuthRequirements.PINCODE)) UIElementState.ENABLED else UIElementState.ABSENT,
      showEmailError = false,
      showPasswordError = false,
      showPINError = false,
      signInButtonState = ButtonState.ENABLED,
      cancelPairingButtonState = if (
        configureEVJourney == ConfigureEVJourney.ADD) RemovableButtonState.PRESENT else RemovableButtonState.ABSENT,
      skipForNowButtonState = if (configureEVJourney == ConfigureEVJourney.PAIR ||
        configureEVJourney == ConfigureEVJourney.RECONNECT) RemovableButtonState.PRESENT else RemovableButtonState.ABSENT,
      notify = NoMessage,
    )
  }

  fun resetFields() {
    // The type check lets this run before initialize without throwing; only notify is cleared, and
    // typed values stay.
    if (uiState.value is SignInToCarLoaded) {
      uiState.value = uiState.requireLoaded().copy(
        notify = NoMessage,
      )
    }
  }

  fun cancelPairing() {
    reporter.trackEvent("SignInToCar", "CancelPairing")
    mutablePageState.value = HomeDestination
  }

  /**
   * Each update method requires the loaded state and replaces just one text value.
   */
  fun updateEmail(email: String) {
    uiState.update { uiState.requireLoaded().copy(email = email) }
  }

  fun updatePin(pin: String) {
    uiState.update { uiState.requireLoaded().copy(pin = pin) }
  }

  fun updatePassword(password: String) {
    uiState.update { uiState.requireLoaded().copy(password = password) }
  }

  /**
   * Disables the required fields and shows a busy button first. The coroutine then either stops
   * after validation, which restores the form itself, or submits the credentials.
   */
  fun signIn() {
    uiState.update {
      uiState.requireLoaded().copy(
        emailField = if (authContext.required.contains(CarAuthRequirements.USERNAME))
          UIElementState.DISABLED else UIElementState.ABSENT,
        passwordField = if (authContext.required.contains(CarAuthRequirements.PASSWORD))
          UIElementState.DISABLED else UIElementState.ABSENT,
        pinField = if (authContext.required.contains(CarAuthRequirements.PINCODE))
          UIElementState.DISABLED else UIElementState.ABSENT,
        signInButtonState = ButtonState.BUSY,
      )
    }
    viewModelScope.launch {
      if (checkCredentialsDelayed()) {
        return@launch
      }
      // The credentials take the current form values plus authContext.sessionContext, with no MFA
      // code or webview callback.
      val credentials = CarApiAuthCredentials(
        username = uiState.requireLoaded().email,
        password = uiState.requireLoaded().password,
        pinCode = uiState.requireLoaded().pin,
        mfaCode = null,
        webviewCallbackRequest = null,
        sessionContext = authContext.sessionContext,
      )
      val result = carRepository.saveApiCredentials(
        carBrand.id,
        credentials,
      )
      // An error restores the editable form with an error message, and a success hands the
      // returned list to saveCarsAndAuth as CarDTOs.
      RemoteDataFlows.handleValueResult(result,
        onError = {
          refreshButtonStates()
        },
        onSuccess = { cars ->
          @Suppress("UNCHECKED_CAST")
          saveCarsAndAuth(credentials, cars as List<CarDTO>)
        },
      )
    }
  }

  /**
   * Reports the failure, then re-enables the required fields and the button and sets notify to
   * ErrorMessage().
   */
  private fun refreshButtonStates() {
    uiState.update {
      reporter.report("SignInToCar", "Fail_SignInToCar")
      uiState.requireLoaded().copy(
        emailField = if (authContext.required.contains(CarAuthRequirements.USERNAME))
          UIElementState.ENABLED else UIElementState.ABSENT,
        passwordField = if (authContext.required.contains(CarAuthRequirements.PASSWORD))
          UIElementState.ENABLED else UIElementState.ABSENT,
        pinField = if (authContext.required.contains(CarAuthRequirements.PINCODE))
          UIElementState.ENABLED else UIElementState.ABSENT,
        signInButtonState = ButtonState.ENABLED,
        notify = ErrorMessage(),
      )
    }
  }

  // Returns true when a required field is empty; the field errors are shown after a short delay.
  private suspend fun checkCredentialsDelayed(): Boolean {
    // Each flag is true only when its value is empty and the field is required, e.g. an empty pin
    // without PINCODE in required gives false.
    val showEmailError =
      uiState.requireLoaded().email.isEmpty() &&
          authContext.required.contains(CarAuthRequirements.USERNAME)
    val showPasswordError =
      uiState.requireLoaded().password.isEmpty() &&
          authContext.required.contains(CarAuthRequirements.PASSWORD)
    val showPinError = uiState.requireLoaded().pin.isEmpty() &&
        authContext.required.contains(CarAuthRequirements.PINCODE)

    if (showEmailError || showPasswordError || showPinError) {
      // For 300 ms the busy state from signIn stays visible before the field errors replace it.
      delay(300)
      uiState.update {
        uiState.requireLoaded().copy(
          emailField = if (authContext.required.contains(CarAuthRequirements.USERNAME))
            UIElementState.ENABLED else UIElementState.ABSENT,
          passwordField = if (authContext.required.contains(CarAuthRequirements.PASSWORD))
            UIElementState.ENABLED else UIElementState.ABSENT,
          pinField = if (authContext.required.contains(CarAuthRequirements.PINCODE))
            UIElementState.ENABLED else UIElementState.ABSENT,
          showEmailError = showEmailError,
          showPasswordError = showPasswordError,
          showPINError = showPinError,
          signInButtonState = ButtonState.ENABLED,
        )
      }
      // True makes signIn return before any repository call.
      return true
    }
    return false
  }

  private fun saveCarsAndAuth(
    credentials: CarApiAuthCredentials,
    cars: List<CarDTO>,
  ) {
    // Credentials are stored once for each car that has an authId, keyed by userId, brand id and
    // authId; cars without one are skipped.
    for (car in cars) {
      car.authId?.let { authId ->
        carRepository.storeCredentials(userId, carBrand.id, authId, credentials)
      }
    }
    // cachedCars is the injected list, emptied and refilled, so its size counts only this login's
    // cars, e.g. 2 DTOs give noOfCarsFromLogin = 2.
    cachedCars.clear()
    cachedCars.addAll(cars.map { it.toDB()!! as Car })
    mutablePageState.value = ScreenDestinationFactory.createForEvJourney(
      carBrand = carBrand,
      configureEVJourney = configureEVJourney,
      noOfCarsFromLogin = cachedCars.size,
      carId = loginHint,
    )
    // The form becomes editable again once the destination is posted; the error flags and notify
    // keep their values.
    uiState.update {
      uiState.requireLoaded().copy(
        emailField = if (authContext.required.contains(CarAuthRequirements.USERNAME))
          UIElementState.ENABLED else UIElementState.ABSENT,
        passwordField = if (authContext.required.contains(CarAuthRequirements.PASSWORD))
          UIElementState.ENABLED else UIElementState.ABSENT,
        pinField = if (authContext.required.contains(CarAuthRequirements.PINCODE))
          UIElementState.ENABLED else UIElementState.ABSENT,
        signInButtonState = ButtonState.ENABLED,
      )
    }
  }

  /**
   * Passes -1 as noOfCarsFromLogin instead of a cache size, and no carId.
   */
  fun skipPairing() {
    reporter.trackEvent("SignInToCar", "SkipPairing")
    mutablePageState.value = GotoSelectCarScreen(
      carBrand = carBrand,
      configureEVJourney = configureEVJourney,
      noOfCarsFromLogin = -1,
    )
  }
}
