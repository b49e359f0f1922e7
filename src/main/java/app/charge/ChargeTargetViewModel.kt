/*
 * Backs a bottom drawer for editing a car's charge target. buildChargeTargetState must run first:
 * it loads the car and distance unit into the lateinit fields and sets the drawer state. The
 * update methods then rebuild the state through range helpers, and each carries over
 * solarAdditions and solarUrl unchanged. refreshChargeTarget submits the entered value and returns
 * a draw action to the home screen. Every method reads and writes the one drawer state obtained
 * through currentState.
 */
package app.charge

import app.charge.ChargingUIState as ChargingUiState
import app.charge.CalroLorCalculator as ObserveCurrentCalroLor
import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.TextResource
import app.charge.state.createPercentageState
import app.charge.state.decrementRange
import app.charge.state.incrementRange
import app.charge.state.withRangeInput
import app.country.ObserveUsersCountry
import app.home.viewmodel.HomeScreenViewModel
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import io.dalvevio.android.R
import io.dalvevio.android.car.model.Car
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.solar.domain.SolarType
import io.dalvevio.android.common.viewmodel.ButtonState
import io.dalvevio.android.setting.model.DistanceUnit
import java.text.DecimalFormat
import kotlinx.coroutines.flow.first

class ChargeTargetViewModel @javax.inject.Inject constructor(
    private val carRepository: CarRepository,
    private val settingsRepository: SettingsRepository,
    private val modifyChargeTargetPercentage: TargetPercentUpdater,
    private val observeUsersCountry: ObserveUsersCountry,
    private val observeCurrentCalroLor: ObserveCurrentCalroLor,
    private val decimalFormat: DecimalFormat,
    homeDrawerState: MutableStateFlow<HomeScreenViewModel.DrawerState>,
) : HomeScreenViewModel.BottomDrawerInteractor(homeDrawerState) {

    /**
     * Assigned only in buildChargeTargetState; the update methods pass car.model and distanceUnit
     * to the range helpers.
     */
    lateinit var car: Car
    lateinit var distanceUnit: DistanceUnit


    /**
     * Re-read on every access, so locals such as current or s are snapshots taken before
     * updateState runs.
     */
    private val state get() = currentState<ChargeTargetDrawerState>()

    // Solar titles apply only when the current rule is a solar boost and solar types are shown.
    private suspend fun isSolarBoost(targets: ChargeTargetsState) =
        observeCurrentCalroLor.observeCalroLor().first().preset == SolarType.SOLAR_BOOST
                && targets.showSolarTypes

    suspend fun refreshChargeTarget(): HomeScreenViewModel.DrawAction {
        if (!isLoaded()) return HomeScreenViewModel.DrawNoOp
        val current = state
        // A busy button means a submit is already in flight, so a repeated tap returns a no-op
        // instead of submitting twice.
        if (current.state.confirmButtonState == ButtonState.BUSY) return HomeScreenViewModel.DrawNoOp
        updateState {
            ChargeTargetDrawerState(
                current.state.copy(confirmButtonState = ButtonState.BUSY),
                solarAdditions = current.solarAdditions,
                solarUrl = current.solarUrl
            )
        }


        // Empty input is sent as 0, otherwise the text is parsed, e.g. "" gives 0 and "80" gives
        // 80.
        val result = modifyChargeTargetPercentage.applyUpdate(
            if (current.state.value.isEmpty()) 0 else current.state.value.toInt(), true
        )

        return when (result) {

            is Success -> {
                onSuccess()
                HomeScreenViewModel.DrawOpSuccess
            }

            is ExceptionState -> {

                // Reads state again rather than the earlier snapshot, so only the button is set
                // back to enabled and any input changed during the call is kept.
                updateState { state.copy(state = state.state.copy(confirmButtonState = ButtonState.ENABLED)) }
                HomeScreenViewModel.Failure(result)

            }
        }
    }

    suspend fun updateCarModelState() {
        if (!isLoaded()) return
        val s = state
        updateState {
            // Same rebuild as updateSolarState except that decrementRange is applied instead of
            // incrementRange.
            ChargeTargetDrawerState(
                s.state.decrementRange(car.model, distanceUnit, decimalFormat),
                solarAdditions = s.solarAdditions,
                solarUrl = s.solarUrl
            )
        }
    }

    suspend fun updateSolarState() {
        if (!isLoaded()) return
        val s = state
        updateState {
            ChargeTargetDrawerState(
                s.state.incrementRange(car.model, distanceUnit, decimalFormat),
                solarAdditions = s.solarAdditions,
                solarUrl = s.solarUrl
            )
        }
    }

    /**
     * The raw typed text goes to withRangeInput together with the car model and unit.
     */
    suspend fun updateChargeTargetInput(s: String) {
        if (!isLoaded()) return
        val current = state
        updateState {
            ChargeTargetDrawerState(
                current.state.withRangeInput(
                    s, car.model, distanceUnit, decimalFormat
                ),
                solarAdditions = current.solarAdditions,
                solarUrl = current.solarUrl
            )
        }
    }


    suspend fun buildChargeTargetState(
        targets: ChargeTargetsState,
        uiState: ChargingUiState,
    ) {
        // Keeps digits only, e.g. "80 %" becomes "80"; the !! requires chargeTargetText to be
        // non-null.
        val plainTarget = targets.chargeTargetText!!.filter { it.isDigit() }
        // Takes only the first value of each flow, so later car or unit changes apply only when
        // this method runs again.
        car = carRepository.observeCarManagement().first()
        distanceUnit = settingsRepository.observeDistanceUnit().first()

        // Decides whether createPercentageState uses the paired or the unpaired title.
        val useSoc = car.model.providesBatterySoc

        val url = observeUsersCountry.observe().first().solarInfoUrl

        // isSolarBoost is called three times, and each call collects the rule flow's first value
        // anew for the two titles and solarAdditions.
        setState(
            ChargeTargetDrawerState(
                createPercentageState(
                    isPaired = useSoc,
                    percentage = plainTarget,
                    subvalue1 = uiState.rangeText,
                    subvalue2 = uiState.energyText,
                    pairedTitle = TextResource(if (isSolarBoost(targets)) R.string.Solar_ChargingScreen_ChargeTarget_API_DrawerTitle else R.string.home_screen_charge_target_drawer_title_api),
                    unpairedTitle = TextResource(if (isSolarBoost(targets)) R.string.Solar_ChargingScreen_ChargeTarget_NonAPI_DrawerTitle else R.string.ToppingUp_ChargeTargetTile_Title),
                ),
                solarAdditions = isSolarBoost(targets),
                solarUrl = url
            )
        )
    }
}
