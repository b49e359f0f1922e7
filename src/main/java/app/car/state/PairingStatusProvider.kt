package app.car.state

import app.account.UserRepository
import io.dalvevio.android.car.domain.PairingStatus
import io.dalvevio.android.car.repo.CarRepository
import kotlinx.coroutines.flow.combine

/**
 * User emissions are ignored but re-run the check; nothing is emitted until both flows have
 * emitted once.
 */
class PairingStatusProvider @javax.inject.Inject constructor(
    private val userRepository: UserRepository,
    private val carRepository: CarRepository
) {

    /**
     * Returns PAIRED when the current car's model provides its battery state of charge
     */
    fun observePairingStatus() = combine(
        userRepository.observeUser(),
        carRepository.observeCarManagement()
    ) { _, car ->
        if (car.model.providesBatterySoc) PairingStatus.PAIRED else PairingStatus.UNPAIRED
    }
}
