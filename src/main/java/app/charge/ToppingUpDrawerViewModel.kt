/*
 * Takes one snapshot of the car from the repository's observed flow, then either returns its id
 * and brand or turns it into explainer data that becomes the shared home drawer state.
 */
package app.charge

import app.home.viewmodel.HomeScreenViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import io.dalvevio.android.car.repo.CarRepository
import kotlinx.coroutines.flow.first

class ToppingUpDrawerViewModel @javax.inject.Inject constructor(
    private val carRepository: CarRepository,
    homeDrawerState: MutableStateFlow<HomeScreenViewModel.DrawerState>,
) : HomeScreenViewModel.BottomDrawerInteractor(homeDrawerState) {

    /**
     * The second value of the pair is null when the model has no brand.
     */
    suspend fun loadCarAndBrand() = carRepository.observeCarManagement().first().let { car ->
        Pair(car.id, car.model.brand)
    }

    suspend fun openExplainer() {
        val car = carRepository.observeCarManagement().first()

        val drawer = ExplainerDrawerState(car.toExplainer())
        setDrawerState(drawer)
    }
}
