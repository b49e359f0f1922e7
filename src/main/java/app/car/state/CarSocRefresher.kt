/*
 * Saves the repository's current car again to refresh its stored state, and never lets an
 * exception escape.
 */
package app.car.state

import logging.Logger2
import app.support.isRemoteErrorCode1000
import io.dalvevio.android.car.repo.CarRepository
import kotlinx.coroutines.flow.first

class CarSocRefresher @javax.inject.Inject constructor(
    private val carRepository: CarRepository
) {
    suspend fun refreshSoc() {
        try {
            // first() suspends until the car stream emits.
            carRepository.saveCar(carRepository.observeCarManagement().first())
        } catch (t: Exception) {
            // Errors matching remote code 1000 are dropped without being logged.
            if (!t.isRemoteErrorCode1000()) {
                Logger2.instance.log(
                    "refresh soc exception",
                    t
                )
            }
        }
    }
}
