/*
 * Drives a bottom drawer for editing a device's user-defined maximum amps. loadMaxAmps reads the
 * first device emission, stores its MaxAmpsConfig and publishes an initial EditValueSectionState.
 * The increase, decrease and text-entry methods rebuild that state through withChargePower, using
 * the stored bounds and amps-to-watts multiplier, so loadMaxAmps must run before them. refreshAmps
 * marks the confirm button busy and sends the value as a settings update. It then either closes
 * the drawer or re-enables the button and returns a Failure.
 */
package app.charge

import app.account.UserRepository
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import app.charge.state.clearState
import app.charge.state.createAmpsState
import app.charge.state.isValidInput
import app.charge.state.withChargePower
import app.fenrania.FenraNiaRepository
import app.home.viewmodel.HomeScreenViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import io.dalvevio.android.charge.device.model.FenraNiaDB
import io.dalvevio.android.charge.device.model.FenraNiaSettings
import io.dalvevio.android.charge.device.model.MaxAmpsConfig
import io.dalvevio.android.common.viewmodel.ButtonState
import java.text.DecimalFormat
import java.time.ZoneId
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.first

class MaxAmpsDrawerViewModel @javax.inject.Inject constructor(
  private val fenraNiaRepository: FenraNiaRepository,
  homeDrawerState: MutableStateFlow<HomeScreenViewModel.DrawerState>,
  val kWDecimalFormat: DecimalFormat,
  private val timeZoneId: ZoneId,
  private val userRepository: UserRepository
) : HomeScreenViewModel.BottomDrawerInteractor(homeDrawerState) {
  /**
   * Read from the base class on every access, so each use sees the latest drawer state.
   */
  private val drawerState: MaxAmpsDrawerState get() = drawerState()
  private val deviceFlow = fenraNiaRepository.fenraNiaFlow()
  /**
   * Assigned only in loadMaxAmps; any earlier read throws UninitializedPropertyAccessException.
   */
  private lateinit var maxAmpsUserConfig: MaxAmpsConfig
  private suspend fun setAmpsSuspend(amps: Int): ViewState {
    // Requires a current device; a null here throws NullPointerException.
    val db = fenraNiaRepository.currentFenraNia()!!
    val result =
      fenraNiaRepository.updateSettings(
        id = db.id,
        settings = FenraNiaSettings(userDefinedMaxAmps = amps)
      )
    return when (result) {
      is Success -> {
        // The settings update has already succeeded, so a failed user refresh is swallowed and
        // Success is still returned.
        try {
          userRepository.refreshUser(timeZoneId)
        } catch (e: Exception) {
          // If this fails here, we move on. We also do not report it to the user.
        }
        result
      }
      is ExceptionState -> result
    }
  }

  suspend fun refreshAmps(): HomeScreenViewModel.DrawAction {
    return if (isActiveDrawer()) {
      val state = drawerState.state
      // A busy button means an update is already in flight, so a repeated confirm does nothing.
      if (state.confirmButtonState == ButtonState.BUSY) {
        return HomeScreenViewModel.DrawNoOp
      } else {
        updateState {
          MaxAmpsDrawerState(
            state =
              state.copy(
                confirmButtonState = ButtonState.BUSY,
              )
          )
        }
        // An empty field is sent as 0 amps; non-numeric text would throw NumberFormatException
        // here.
        val amps = if (state.value.isEmpty()) 0 else state.value.toInt()
        val result = setAmpsSuspend(amps)
        when (result) {
          is Success -> {
            // The returned flow is not collected here.
            fenraNiaRepository.fenraNiaFlow()
            closeDrawer()
            return HomeScreenViewModel.DrawOpSuccess
          }
          is ExceptionState -> {
            // Reads drawerState afresh, so only the button of the current (BUSY) state is set back
            // to ENABLED.
            updateState {
              drawerState.copy(
                state = drawerState.state.copy(confirmButtonState = ButtonState.ENABLED)
              )
            }
            HomeScreenViewModel.Failure(result)
          }
        }
      }
    } else {
      HomeScreenViewModel.DrawNoOp
    }
  }

  suspend fun decreaseAmps() {
    if (isActiveDrawer()) {
      val state = drawerState.state
      // With min 6, value "10" gives 9 and value "6" stays 6; empty or non-numeric text falls back
      // to min.
      val amps = max(maxAmpsUserConfig.min, state.value.toIntOrNull()?.minus(1) ?: maxAmpsUserConfig.min)
      updateState {
        MaxAmpsDrawerState(
          state =
            withChargePower(
              value = amps,
              minValue = maxAmpsUserConfig.min,
              maxValue = maxAmpsUserConfig.max,
              ampsToWattsMultiplier = maxAmpsUserConfig.ampsToWattsMultiplier,
              state = state,
              decimalFormat = kWDecimalFormat
            )
        )
      }
    }
  }

  suspend fun increaseAmps() {
    if (isActiveDrawer()) {
      val state = drawerState.state
      // With max 32, value "20" gives 21 and "32" stays 32; unparsable text falls back to min
      // rather than min plus one.
      val amps = min(maxAmpsUserConfig.max, state.value.toIntOrNull()?.plus(1) ?: maxAmpsUserConfig.min)
      updateState {
        MaxAmpsDrawerState(
          state =
            withChargePower(
              value = amps,
              minValue = maxAmpsUserConfig.min,
              maxValue = maxAmpsUserConfig.max,
              ampsToWattsMultiplier = maxAmpsUserConfig.ampsToWattsMultiplier,
              state = state,
              decimalFormat = kWDecimalFormat
            )
        )
      }
    }
  }

  suspend fun setAmpsFromText(text: String) {
    if (isActiveDrawer()) {
      val state = drawerState.state
      // Once the current value is valid, invalid new text is ignored; if the current value is
      // already invalid, any text is let through.
      if (state.value.isValidInput(state) && !text.isValidInput(state)) {
        return
      }
      updateState {
        // Empty text clears the section; any other text goes through toInt, which throws on
        // non-numeric input.
        MaxAmpsDrawerState(
          state
            .takeIf { text.isEmpty() }
            ?.clearState()
            ?: withChargePower(
              value = text.toInt(),
              minValue = maxAmpsUserConfig.min,
              maxValue = maxAmpsUserConfig.max,
              ampsToWattsMultiplier = maxAmpsUserConfig.ampsToWattsMultiplier,
              state = state,
              decimalFormat = kWDecimalFormat
            )
        )
      }
    }
  }

  suspend fun loadMaxAmps() {
    // Only the first emission is read, and it must be a FenraNiaDB.
    val device = deviceFlow.first() as FenraNiaDB
    maxAmpsUserConfig = device.userDefinedMaxAmpsConfig!!
    val min = maxAmpsUserConfig.min
    val max = maxAmpsUserConfig.max
    // Collects the flow's first emission a second time; a saved user setting takes precedence over
    // the config's current value.
    val value =
      (deviceFlow.first() as FenraNiaDB).optionalSettings?.userDefinedMaxAmps
        ?: maxAmpsUserConfig.currentValue
    val ampsToWattsMultiplier = maxAmpsUserConfig.ampsToWattsMultiplier
    setState(
      createAmpsState(
        min = min,
        max = max,
        ampsToWattsMultiplier = ampsToWattsMultiplier,
        initialValue = value,
        decimalFormat = kWDecimalFormat
      )
        .run { MaxAmpsDrawerState(this) }
    )
  }
}
