/*
 * Turns three car-related flows (the matching brand, the pairing status and the car management
 * data) into one stream of preconditioning scenarios. combine waits until each source has emitted
 * once, then recomputes from the latest value of all three whenever any of them emits. The brand's
 * preconditioning support picks the branch, battery SoC availability gates the API scenarios, and
 * only REQUIRES_API looks at reconnection.
 */
package app.car.scenario

import app.car.state.CarBrandFlowProvider
import app.car.state.PairingStatusProvider
import io.dalvevio.android.car.domain.PairingStatus
import io.dalvevio.android.car.model.PreconditioningSupport
import io.dalvevio.android.car.repo.CarRepository
import io.dalvevio.android.charge.rule.domain.PreconScenario
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CarScenarioProvider @javax.inject.Inject constructor(
    private val observeCarBrandOrNull: CarBrandFlowProvider,
    private val observePairingStatus: PairingStatusProvider,
    private val carRepository: CarRepository,
) {
    fun observeScenario(): Flow<PreconScenario> =
        combine(
            observeCarBrandOrNull.observeMatchingBrand(),
            observePairingStatus.observePairingStatus(),
            carRepository.observeCarManagement(),
        ) { carBrand, pairingStatus, carManagement ->
            val isReconnecting = pairingStatus == PairingStatus.RECONNECT_REQUIRED
            val climateControlSupport = carManagement.model.climateControlSupport
            val providesBatterySoc = carManagement.model.providesBatterySoc
            if (carBrand == null) {
                PreconScenario.NOT_PAIRED
            } else {
                // The !! throws if the brand carries no preconditioning support, which ends the
                // combined flow with that exception.
                when (carBrand.preconditioningSupport!!) {
                    PreconditioningSupport.NOT_SUPPORTED -> PreconScenario.NOT_PAIRED
                    PreconditioningSupport.NON_API_ONLY -> PreconScenario.NOT_PAIRED
                    // Without battery SoC, a SUPPORTED brand falls back to NOT_PAIRED, whereas
                    // REQUIRES_API asks for NEEDS_PAIRING.
                    PreconditioningSupport.SUPPORTED ->
                        if (providesBatterySoc) {
                            when {
                                // A null climateControlSupport counts as unable to set
                                // temperature, because only an exact true passes.
                                climateControlSupport?.canSetTemperature == true -> PreconScenario.API_CAN_SET_TEMPERATURE
                                else -> PreconScenario.API_CANNOT_SET_TEMPERATURE
                            }
                        } else {
                            PreconScenario.NOT_PAIRED
                        }
                    PreconditioningSupport.REQUIRES_API ->
                        if (providesBatterySoc) {
                            when {
                                // Reconnection wins over temperature capability:
                                // RECONNECT_REQUIRED with canSetTemperature true still yields
                                // NEEDS_RECONNECTING.
                                isReconnecting -> PreconScenario.NEEDS_RECONNECTING
                                climateControlSupport?.canSetTemperature == true -> PreconScenario.API_CAN_SET_TEMPERATURE
                                else -> PreconScenario.API_CANNOT_SET_TEMPERATURE
                            }
                        } else {
                            PreconScenario.NEEDS_PAIRING
                        }
                }
            }
        }
}
