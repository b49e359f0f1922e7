package app.car.state

import io.dalvevio.android.car.repo.CarRepository
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class CarBrandFlowProvider @javax.inject.Inject constructor(val carRepository: CarRepository) {

    /**
     * Brand id matched case-insensitively against make, null if none; a new car cancels the
     * previous brand subscription.
     */
    fun observeMatchingBrand() =
        carRepository.observeCarManagement().flatMapLatest { car ->
            carRepository.observeCarBrands()
                .map { list ->
                    list.firstOrNull { brand ->
                        brand.id.lowercase() == car.model.make.lowercase()
                    }
                }
        }
}
