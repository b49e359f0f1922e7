/*
 * Drives the car-selection drawer. loadCars takes the first emission of the repository's car list
 * and maps each car with no chargeAddress, so item 0 becomes SELECTED, then passes a fresh
 * SelectEVDrawer to updateState. selectCar marks the tapped item LOADING and calls the repository.
 * On success it marks that item NEWLY_SELECTED, waits 300 ms and reloads; on failure it restores
 * item 0 as SELECTED. Either way it returns a DrawAction to the caller.
 */
package app.charge

import app.charge.state.ExceptionState
import app.charge.state.Success
import app.charge.state.ViewState
import app.home.viewmodel.HomeScreenViewModel
import app.home.viewmodel.HomeScreenViewModel.BottomDrawerInteractor
import app.home.viewmodel.HomeScreenViewModel.DrawAction
import app.home.viewmodel.HomeScreenViewModel.DrawNoOp
import app.home.viewmodel.HomeScreenViewModel.DrawOpSuccess
import app.home.viewmodel.HomeScreenViewModel.Failure
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.common.viewmodel.ListItemState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class CarSelectionViewModel @javax.inject.Inject constructor(
    private val carRepository: CarRepository,
    homeScreenDrawer: MutableStateFlow<HomeScreenViewModel.DrawerState>
) : BottomDrawerInteractor(homeScreenDrawer) {

    /**
     * The getter runs currentState() on every read, so each use sees the latest state rather than
     * a snapshot.
     */
    private val currentState: SelectEVDrawer get() = currentState()

    suspend fun selectCar(carId: String): DrawAction {
        if (!isLoaded()) return DrawNoOp

        val state = currentState
        // After loadCars, item 0 is the one marked SELECTED. Tapping it again only reloads and
        // returns DrawNoOp without calling the repository.
        if (carId == state.drawerState.carItems[0].carId) {
            reloadSelection()
            return DrawNoOp
        }

        // Optimistically set the loading item
        updateStateWith {
            state.copy(drawerState = state.drawerState.copy(carItems = state.drawerState.carItems.map { item ->
                if (item.carId == carId) item.copy(listItemState = ListItemState.LOADING)
                else item.copy(listItemState = ListItemState.UNSELECTED)
            }))
        }

        when (val res = carRepository.selectCar(carId)) {
            is Success -> {
                // Callback success, we mark the selected item as [NEWLY_SELECTED]
                updateStateWith {
                    // Other drawer fields come from the `state` captured before the repository
                    // call, while carItems come from the current state.
                    state.copy(drawerState = state.drawerState.copy(carItems = currentState.drawerState.carItems.map { item ->
                        if (item.carId == carId) item.copy(listItemState = ListItemState.NEWLY_SELECTED)
                        else item.copy(listItemState = ListItemState.UNSELECTED)
                    }))
                }

                // Short pause before reloading the selection
                delay(300)
                reloadSelection()
                return DrawOpSuccess
            }

            is ExceptionState -> {
                // Callback error, we revert the changes
                updateStateWith {
                    // Returns to the post-load layout: item 0 SELECTED and every other item
                    // UNSELECTED, which clears the item left LOADING.
                    state.copy(drawerState = state.drawerState.copy(carItems = currentState.drawerState.carItems.mapIndexed { index, item ->
                        if (index == 0) item.copy(listItemState = ListItemState.SELECTED)
                        else item.copy(listItemState = ListItemState.UNSELECTED)
                    }))
                }

                // The ExceptionState is wrapped in Failure so the caller can report the error.
                return Failure(res)
            }
        }
    }

    suspend fun refresh() = reloadSelection()

    private suspend fun reloadSelection() = loadCars()

    suspend fun loadCars() {
        val carItems = carRepository.observeCars()
            .first()
            .mapIndexed { index, car -> CarItemMapper.toCarItem(car, index, chargeAddress = null) }

        updateState(SelectEVDrawer(drawerState = SelectEVDrawerState(isLoading = false, carItems = carItems)))
    }
}
