package app.charge

import app.car.state.PairingStatusProvider
import io.dalvevio.android.car.repo.CarRepository

/**
 * Declares only its two constructor dependencies and no members.
 */
class CarPairingObserver(
    private val carRepository: CarRepository,
    private val observePairingStatus: PairingStatusProvider,
)
