/*
 * Holds a car repository and a pairing status provider as injected dependencies, with no behaviour
 * of its own.
 */
package app.charge

import app.car.state.PairingStatusProvider
import io.dalvevio.android.car.repo.CarRepository

class CarPairingObserver @javax.inject.Inject constructor(
    private val carRepository: CarRepository,
    private val observePairingStatus: PairingStatusProvider,
)
