/*
 * Builds the manage-my-EVs list by combining the stored cars with the chosen distance unit, and
 * turns taps into navigation page states. uiState is both the public flow and what createPageState
 * hands to BaseViewModel, while taps write their navigation targets to the inherited
 * mutablePageState. Any new emission from either repository flow rebuilds the whole list.
 */
package app.car.edit

import androidx.lifecycle.viewModelScope
import app.car.state.CarItemMapper
import app.navigation.GotoAddCarManualScreen
import app.navigation.GotoMyEVScreen
import app.settings.SettingsRepository
import app.viewmodel.BaseViewModel
import io.dalvevio.android.car.repo.CarRepository
import java.text.DecimalFormat
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import logging.ErrorReporter2
import javax.inject.Inject

@Suppress("SpellCheckingInspection")
class ManageMyEVsViewModel @Inject constructor(
    reporter: ErrorReporter2,
    carRepository: CarRepository,
    settingsRepository: SettingsRepository,
    val decimalFormat: DecimalFormat
) : BaseViewModel(reporter) {

    /**
     * Starts as MyEVsLoading and keeps both repository flows collected for 5000 ms after the last
     * subscriber leaves, so a short gap between subscribers reuses the same upstream instead of
     * restarting it.
     */
    val uiState: StateFlow<MyEVsState> =
        combine(
            carRepository.observeCars(),
            settingsRepository.observeDistanceUnit(),
        ) { cars, distanceUnit ->
            MyEVsLoaded(
                myEVs = cars
                    .map {
                        // Cars are mapped in repository order, and the two true flags are passed
                        // by position, so their meaning is set by CarItemMapper.
                        CarItemMapper.createCarItem(
                            it.model,
                            distanceUnit,
                            it.name,
                            decimalFormat,
                            true,
                            true,
                            it.id
                        )
                    }
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MyEVsLoading)

    override val screenName: String get() = "ManageMyEVs"

    override fun createPageState(): StateFlow<MyEVsState> = uiState

    fun onAddNewClicked() {
        reporter.logEvent("ManageMyEVs", "AddNew")
        mutablePageState.value = GotoAddCarManualScreen("manage_my_evs_screen")
    }

    fun onCarClicked(carId: String) {
        mutablePageState.value = GotoMyEVScreen(carId)
    }

    companion object
}
