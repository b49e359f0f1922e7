/*
 * Emits the brand whose id equals the current car's make, ignoring case, and subscribes to the
 * brand list again for each new car.
 */
package app.car.state

import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.car.model.Car
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class CarBrandFlowProvider @javax.inject.Inject constructor(val carRepository: CarRepository) {

    /**
     * flatMapLatest drops the previous car's brand stream, and a car with no matching brand emits
     * null.
     */
    fun observeMatchingBrand(cars: Flow<Car> = carRepository.observeCarManagement()) =
        cars.flatMapLatest { car ->
            carRepository.observeCarBrands()
                .map { list ->
                    list.firstOrNull { brand ->
                        brand.id.lowercase() == car.model.make.lowercase()
                    }
                }
        }
}
