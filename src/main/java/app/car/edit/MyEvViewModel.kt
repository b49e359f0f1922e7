/*
 * Builds the state for a screen that shows one electric car, and turns user actions on that screen
 * into navigation and repository calls. `loadCar` puts a car id into a replaying shared flow. That
 * id drives the car and management-info observations, which are combined with distance unit,
 * pairing status, messages, drawer state, the pending action and the user account into one
 * `screenState`. Click handlers only emit an action into `navigationEvent`. The combine transform
 * runs `navigationDispatcher` for that action, so navigation and unpair/remove calls happen only
 * while `screenState` is being collected. Drawer contents are rebuilt from `drawerState` on each
 * recomputation.
 */
package app.car.edit

import app.account.UserRepository
import androidx.lifecycle.viewModelScope
import app.seldanix.availableYearsText
import app.seldanix.batteryStatsText
import app.seldanix.chargePowerText
import app.seldanix.chargeSpeedText
import app.seldanix.maxRangeText
import app.seldanix.stateOfChargeSummary
import formatting.formatW
import formatting.formatWh
import io.dalvevio.android.R
import io.dalvevio.android.car.domain.PairingStatus
import io.dalvevio.android.car.model.ApiSupport
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.car.model.CarManagementInfo
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.common.viewmodel.ScreenMode
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.user.model.UserAccountDB
import java.text.DecimalFormat
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.GotoCarTechSpecsScreen
import app.navigation.GotoCustomCarScreen
import app.navigation.GotoReconnectScreen
import app.navigation.GotoBackScreenEvent as NavigateBack
import app.navigation.GotoSwitchCarScreen as SelectEVDrawer
import app.navigation.StartPairEVJourney
import app.navigation.StartUnpairJourney
import app.car.state.PairingStatusProvider as ObservePairingStatusUseCase
import logging.ErrorReporter
import app.settings.SettingsRepository
import app.charge.state.ErrorMessage
import app.charge.state.MessageResource
import app.charge.state.AppTheme as NoMessage
import app.charge.state.TextResource
import app.charge.state.handleDataResult
import app.charge.state.handleValueResult
import app.viewmodel.BaseViewModel
import app.car.edit.MyEvAction.NoAction
import app.car.edit.MyEvAction.PairEvAction
import app.car.edit.MyEvAction.RemoveCarAction
import app.car.edit.MyEvAction.UnpairAction
import app.car.edit.MyEvAction.TechSpecsAction
import app.car.edit.MyEvAction.ReconnectAction
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

internal class MyEvViewModel @Inject constructor(
    val carRepository: CarRepository,
    private val settingsRepository: SettingsRepository,
    private val observePairingStatus: ObservePairingStatusUseCase,
    private val userRepository: UserRepository,
    private val timeZoneId: ZoneId,
    reporter: ErrorReporter,
    private val decimalFormat: DecimalFormat,
) : BaseViewModel(reporter) {

  /**
   * Holds the selected car id; `replay = 1` keeps the latest id, so collectors that start after
   * `loadCar` still receive it.
   */
  private val eventChannel = MutableSharedFlow<String>(replay = 1)
  /**
   * Shared so `carFlow` and `selectCarFlow` observe one upstream. `WhileSubscribed(5000)` keeps it
   * alive for five seconds after the last collector leaves, and its replay of one hands the
   * current id to both.
   */
  private val sharedEventFlow: Flow<String> = eventChannel
    .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), replay = 1)

  /**
   * Null accounts are skipped, so the car observation waits until an account exists.
   */
  private val multiCarEnabledFlow = userRepository.observeUserAccount()
    .filterNotNull()
    .map { it.userCapabilities.multipleCars }

  /**
   * Pairs the id with the multi-car capability. When either changes, `flatMapLatest` cancels the
   * previous car observation.
   */
  private val carFlow = sharedEventFlow.combine(multiCarEnabledFlow) { carId, multiCarEnabled -> Pair(carId, multiCarEnabled) }.flatMapLatest { (carId, multiCarEnabled) ->
    if (multiCarEnabled) {
      // With multiple cars allowed, the car is looked up by the given id.
      carRepository.observeCarById(carId)
    } else {
      // Without multiple cars, the id is ignored here and the repository's managed car is observed
      // instead.
      carRepository.observeCarManagement()
    }
  }

  /**
   * Management info is always observed by id, whatever the multi-car flag.
   */
  private val selectCarFlow = sharedEventFlow.flatMapLatest { carId ->
    carRepository.observeCarManagementInfo(carId)
  }

  /**
   * Which drawer is open; `buildDrawerState` turns it into the drawer content.
   */
  private val drawerState = MutableStateFlow<MyEVDrawerState>(DrawerHidden)
  private val actionState = MutableStateFlow<MyEvAction>(NoAction)
  /**
   * No replay, so an action emitted while nothing collects is lost. The click handlers and
   * `dismissDialog` write here.
   */
  private val navigationEvent = MutableSharedFlow<MyEvAction>()

  /**
   * Consecutive equal actions collapse, so a second `UnpairAction` only passes after something
   * else, such as `NoAction`, has come between them. Sharing eagerly starts this collection when
   * the view model is created.
   */
  private val distinctNavigationEventFlow = navigationEvent
    .distinctUntilChanged()
    .shareIn(viewModelScope, SharingStarted.Eagerly)

  /**
   * `actionState` is merged with the click actions, and repeats are dropped once more after the
   * merge.
   */
  private val navigationFlow = merge(actionState, distinctNavigationEventFlow)
    .distinctUntilChanged()

  /**
   * `combine` emits only after all eight sources have produced a value, then recomputes on each
   * change of any of them.
   */
  private val screenState: StateFlow<MyEVBaseScreen> =
    combine(
      carFlow,
      settingsRepository.observeDistanceUnit(),
      selectCarFlow,
      observePairingStatus.observePairingStatus(),
      notifyingMessageStateFlow,
      drawerState,
      navigationFlow,
      userRepository.observeUserAccount(),
    ) { values ->
      val car = values[0] as Car?
      val distanceUnit = values[1] as DistanceUnit
      // The vararg `combine` hands an untyped array, so each index must match the order of the
      // sources listed above.
      val carManagementInfo = values[2] as CarManagementInfo?
      val pairingStatus = values[3] as PairingStatus?
      val notifyingState = values[4] as MessageResource?
      val drawer = values[5] as MyEVDrawerState
      val action = values[6] as MyEvAction
      val userAccount = values[7] as UserAccountDB?

      if (car == null || carManagementInfo == null || userAccount == null) {
        // Until the car, its management info and the account are all present, only the message is
        // shown.
        DefaultNotifyingState(notifyingState ?: NoMessage)
      } else {
        // Falls back to the model's make when the car has no brand.
        val carBrandName = car.model.brand?.name ?: car.model.make
        // The subtitle exists only for `RECONNECT_REQUIRED`; any other status, including null,
        // gives none.
        val reconnectTitle = when {
          pairingStatus == PairingStatus.RECONNECT_REQUIRED -> TextResource(
            R.string.my_ev_screen_reconnect_message,
            carBrandName,
          )
          else -> null
        }
        // Runs before the new state is stored, so `currentState` still holds the previous screen
        // when the prompt is checked.
        showReconnectPrompt(reconnectTitle)
        // Runs on every recomputation with the current action; `NoAction` falls through and does
        // nothing.
        navigationDispatcher(action, car, carManagementInfo, distanceUnit)

        MyEVScreen(
          title = when {
            // Unnamed cars get the generic title; named ones show their name.
            car.name == null -> TextResource(R.string.account_screen_my_ev_text)
            else -> {
              TextResource(R.string.dynamic_string, car.name!!)
            }
          },
          vehicleDetails = buildHeaderState(
            reconnectRequired = pairingStatus == PairingStatus.RECONNECT_REQUIRED,
            carManagementInfo = carManagementInfo,
            brandName = carBrandName,
            car = car,
            distanceUnit = distanceUnit,
          ),
          subtitle = reconnectTitle,
          ctaButtons = buildCarCardState(
            car = car,
            userAccount = userAccount,
          ),
          techSpecs = buildTechSpecs(carManagementInfo = carManagementInfo, car = car, distanceUnit = distanceUnit),
          drawerState = buildDrawerState(
            car = car,
            drawer = drawer,
            action = action,
          ),
          notify = notifyingState ?: NoMessage,
        )
      }
    }
    .stateIn(
      scope = viewModelScope,
      started = SharingStarted.WhileSubscribed(5000),
      initialValue = DefaultNotifyingState(),
    )

  private fun navigationDispatcher(
    action: MyEvAction,
    car: Car,
    carManagementInfo: CarManagementInfo,
    distanceUnit: DistanceUnit,
  ) {
    // remove dialog first
    dismissDialog()
    // Each branch handles one action kind; the dismissal queued above resets the action to
    // `NoAction` for the following recomputations.
    when (action) {
      PairEvAction -> navigateToEditCar(car.id, car.model.brand)
      RemoveCarAction -> removeCar(car.id)
      UnpairAction -> confirmUnpair(car.id)
      TechSpecsAction -> setEditMode(car, carManagementInfo, distanceUnit)
      ReconnectAction -> selectCar(car.id)
      else -> {}
    }
  }

  /**
   * The pair and unpair texts are exclusive: pair needs `providesBatterySoc` false, unpair needs
   * it true, so at most one is shown.
   */
  private fun buildCarCardState(car: Car, userAccount: UserAccountDB): MyEVCtaButtons {
    val carName = car.model.brand?.name ?: car.model.make
    // The remove button is only for multi-car users with a deletable car; the switch button is
    // only for users without multiple cars.
    val hasMultiCar = userAccount.userCapabilities.multipleCars
    return MyEVCtaButtons(
      pairButtonText = when {
        // No pair button for an unbranded car, or for a car that already reports its battery state
        // of charge.
        car.model.providesBatterySoc || car.model.brand == null -> null
        car.model.brand?.apiSupport == ApiSupport.NO_MODELS -> null
        else -> TextResource(R.string.my_ev_screen_pair_ev_button_text, carName)
      },
      unpairButtonText = when {
        car.model.providesBatterySoc -> TextResource(R.string.my_ev_screen_unpair_ev_button_text, carName)
        else -> null
      },
      showRemoveButton = car.canBeDeleted && hasMultiCar,
      showSwitchButton = !hasMultiCar,
    )
  }

  /**
   * Converts the open-drawer marker into full drawer content. Any other marker, including an
   * already built drawer, maps to hidden.
   */
  private fun buildDrawerState(
    car: Car,
    drawer: MyEVDrawerState,
    action: MyEvAction,
  ): MyEVDrawerState {
    return when (drawer) {
      RemoveCarDrawerOpen -> {
        val carName = car.model.brand?.name ?: car.model.make
        RemoveCarDrawer(
          TextResource(R.string.car_remove_drawer_title, carName),
          TextResource(R.string.car_remove_drawer_body),
          TextResource(R.string.action_remove),
          TextResource(R.string.action_cancel_camelcase),
        )
      }

      UnpairDrawerOpen -> {
        // Uses the brand title when the car has a brand, otherwise the title without a brand.
        val drawerTitle = car.model.brand?.name
          ?.let { TextResource(R.string.unpair_your_ev_title, it) }
          ?: TextResource(R.string.unpair_your_ev_title_no_brand)
        // The confirm button shows busy while the current action is `UnpairAction`.
        val state = when (action) {
          is UnpairAction -> ButtonState.BUSY
          else -> ButtonState.ENABLED
        }
        UnpairDrawer(drawerTitle, state)
      }

      else -> DrawerHidden
    }
  }


  /**
   * The call to action depends on the kind of car: user-defined cars get the edit text, others get
   * the full-spec text only when extra specs exist, otherwise none. Only non-user-defined cars get
   * the eye icon.
   */
  private fun buildTechSpecs(
    carManagementInfo: CarManagementInfo,
    car: Car,
    distanceUnit: DistanceUnit,
  ) = MyEVTechSpecs(
    batterySizeKWh = carManagementInfo.batteryStatsText(decimalFormat),
    maxRange = car.model.maxRangeText(distanceUnit),
    maxChargingPowerkW = car.model.chargePowerText(decimalFormat),
    efficiencyWh = car.model.chargeSpeedText(distanceUnit, decimalFormat),
    techSpecCtaText = (when {
      car.userDefined -> TextResource(R.string.my_ev_screen_view_edit_tech_spec_cta)
      carManagementInfo.extraTechSpecs != null -> TextResource(R.string.my_ev_screen_view_full_tech_spec_cta)
      else -> null
    }),
    iconIsEye = !car.userDefined,
  )

  /**
   * An empty or null logo URL becomes null. The model name is the brand name and the model name
   * joined by one space. State of charge is shown only for cars that provide it, and is grayed
   * while a reconnect is required.
   */
  private fun buildHeaderState(
    reconnectRequired: Boolean,
    carManagementInfo: CarManagementInfo,
    brandName: String,
    car: Car,
    distanceUnit: DistanceUnit,
  ) = VehicleDetails(
    brandLogoUrl = carManagementInfo.makeLogoUrl.takeIf { !it.isNullOrEmpty() },
    carDetailsNickname = car.name,
    carDetailsModelName = brandName + ' ' + car.model.modelName,
    carDetailsModelDetails = car.model.modelDetailName ?: "",
    carDetailsAvailability = car.model.availableYearsText,
    stateOfCharge = if (car.model.providesBatterySoc) car.stateOfChargeSummary(
      distanceUnit,
      timeZoneId,
    ) else null,
    stateOfChargeGrayedOut = reconnectRequired,
  )

  /**
   * Sends the user into the reconnect journey for this car.
   */
  private fun selectCar(carId: String) {
    navigationDestination.value = GotoReconnectScreen(ConfigureEVJourney.RECONNECT, carId)
  }

  /**
   * Non-user-defined cars open the read-only tech specs. User-defined cars open the custom car
   * editor in edit mode, prefilled from the model, with the brand editable only when the car has
   * no brand.
   */
  private fun setEditMode(car: Car, carManagementInfo: CarManagementInfo, distanceUnit: DistanceUnit) {
    when {
      !car.userDefined -> navigationDestination.value =
        GotoCarTechSpecsScreen(
          techSpecs = carManagementInfo.extraTechSpecs!!,
          distanceUnit = distanceUnit,
        )
      else ->
        navigationDestination.value = GotoCustomCarScreen(
          carId = car.id,
          brandName = car.model.make,
          isBrandEditable = car.model.brand == null,
          modelName = car.model.modelName,
          batterySizeKWh = car.model.energyCapacityWh.formatWh(1),
          maxRange = car.model.specifiedRangeKm?.let {
            // Converts the stored kilometres into the chosen unit; a missing range gives an empty
            // string.
            val range = distanceUnit.calculateValueFromKm(it)
            range.toString()
          }.orEmpty(),
          maxACChargingW = (car.model.powerLimits.maxDemandW ?: 0L).toInt().formatW(2),
          isSwitchingVehicle = false,
          screenMode = ScreenMode.EDIT,
        )
    }
  }

  /**
   * Starts pairing with the screen tag and the car's brand, which may be null.
   */
  private fun navigateToEditCar(
    carId: String,
    carBrand: CarBrand?,
  ) {
    navigationDestination.value =
      StartPairEVJourney("my_ev_screen", carId, carBrand)
  }

  /**
   * Selects which car the screen shows and asks the repository to refresh it.
   */
  fun loadCar(carId: String?) {
    if (carId == null) {
      // No car given: fall back to the current car and refresh it
      viewModelScope.launch {
        // With no id, the current managed car's id is taken once; it is emitted and then refreshed
        // within one coroutine.
        val car = carRepository.observeCarManagement().first()
        eventChannel.emit(car.id)
        carRepository.refreshCar(car.id)
      }
      return
    }
    // With an id, emitting and refreshing run in separate coroutines, so the refresh does not wait
    // on the emit.
    viewModelScope.launch {
      eventChannel.emit(carId)
    }
    viewModelScope.launch {
      carRepository.refreshCar(carId)
    }
  }

  /**
   * Clears the overlay message by emitting `NoMessage`.
   */
  fun onErrorDismissed() {
    viewModelScope.launch {
      notifyingMessageStateFlow.emit(NoMessage)
    }
  }

  /**
   * Navigates directly rather than through `navigationEvent`.
   */
  fun onSwitchEvClicked() {
    reporter.trackEvent("MyEv", "SwitchEV")
    navigationDestination.value = SelectEVDrawer("my_ev_screen")
  }

  /**
   * Reached only through `UnpairAction` in the dispatcher.
   */
  private fun confirmUnpair(carId: String) {
    reporter.trackEvent("MyEv", "UnpairConfirm")
    viewModelScope.launch {
      val unpairResult = carRepository.unpairCar(carId)
      handleValueResult(
        unpairResult,
        { error ->
          Logger.error(error)
          // On failure the error is logged, a formal message is shown, the drawer closes and the
          // action resets, so the confirm button is no longer busy.
          notifyingMessageStateFlow
            .emit(ErrorMessage(R.string.unspecified_error_formal))
          drawerState.emit(DrawerHidden)
          navigationEvent.emit(NoAction)
        },
        { result ->
          (result as List<*>).filterIsInstance<Car>().find { it.id == carId }?.model?.brand?.name?.let { brandName ->
            navigationDestination.emit(StartUnpairJourney("my_ev_screen", brandName))
          }
        },
      )
    }
  }

  private fun removeCar(carId: String) {
    reporter.trackEvent("CarDetails", "RemoveCar")
    viewModelScope.launch {
      val removeResult = carRepository.removeCar(carId)
      handleValueResult(
          removeResult,
          { error ->
            reporter.reportException(error)
            notifyingMessageStateFlow
              .emit(ErrorMessage(R.string.unspecified_error))
            drawerState.emit(
              DrawerHidden,
            )
          },
        ) {
          // On success the screen navigates back.
          navigationDestination.emit(
            NavigateBack,
          )
        }
    }
  }

  /**
   * Like the handlers below, it only emits an action; the work happens when `screenState`
   * recomputes and calls `navigationDispatcher`.
   */
  fun onEditCarClicked() {
    viewModelScope.launch {
      navigationEvent.emit(TechSpecsAction)
    }
  }

  fun onUnpairClicked() {
    viewModelScope.launch {
      navigationEvent.emit(UnpairAction)
    }
  }

  fun onPairEvClicked() {
    viewModelScope.launch {
      navigationEvent.emit(PairEvAction)
    }
  }

  fun onReconnectClicked() {
    viewModelScope.launch {
      navigationEvent.emit(ReconnectAction)
    }
  }

  /**
   * Confirmation from the remove drawer; removal runs from the dispatcher.
   */
  fun onRemoveCarConfirmed() {
    viewModelScope.launch {
      navigationEvent.emit(RemoveCarAction)
    }
  }

  /**
   * Only opens the confirmation drawer; nothing is removed yet.
   */
  fun onRemoveCarClicked() {
    viewModelScope.launch {
      drawerState.emit(RemoveCarDrawerOpen)
    }
  }

  /**
   * Tracks the prompt screen once per transition: it is reported only when the previous screen had
   * no subtitle or was not a `MyEVScreen`.
   */
  private fun showReconnectPrompt(reconnectMessage: TextResource?) {
    if (reconnectMessage != null) {
      // Track the prompt only when it is not shown yet
      val currentScreen = asMyEvScreen(currentState)
      if (currentScreen?.subtitle == null) {
        reporter.trackScreen("ReconnectCarPrompt")
      }
    }
  }

  /**
   * Opens the drawer synchronously; the unpair itself waits for `onUnpairClicked`.
   */
  fun requestUnpair() {
    reporter.trackEvent("MyEv", "Unpair")
    drawerState.value = UnpairDrawerOpen
  }

  fun hideDrawer() {
    drawerState.value = DrawerHidden
  }

  /**
   * The emit is launched, so `NoAction` arrives after the current transform has returned.
   */
  private fun dismissDialog() {
    viewModelScope.launch {
      navigationEvent.emit(
        NoAction,
      )
    }
  }

  /**
   * Navigation targets and overlay messages go through the base class's shared state.
   */
  private val navigationDestination get() = mutablePageState
  private val notifyingMessageStateFlow get() = mutableOverlayState
  private val currentState get() = screenState.value
  /**
   * Null for the default notifying state, which `showReconnectPrompt` treats like a screen without
   * a subtitle.
   */
  private fun asMyEvScreen(state: MyEVBaseScreen) = state as? MyEVScreen
  override fun createPageState(): StateFlow<MyEVBaseScreen> = screenState

  companion object
}
