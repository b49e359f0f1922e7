/*
 * Loads tariff info once and adjusts it for the user's country. It takes the first country
 * emitted, then the first loaded state from the energy details stream. Only when that state is a
 * SuccessState and the country shows main units does it rebuild the result, with the data cast to
 * TariffInfoContainerDTO and passed through toPounds(true).
 */
package app.electricity.tariff2

import app.country.ObserveUsersCountry
import app.charge.state.ResultState
import app.charge.state.SuccessState
import app.charge.state.awaitLoadedFlag as firstLoaded
import app.electricity.EnergyDetailsRepository
import app.tariffs.toPounds
import io.dalvevio.android.electricity.model.TariffInfoContainerDTO
import kotlinx.coroutines.flow.first

class TariffInfoByCountry @javax.inject.Inject constructor(
    private val observeUsersCountry: ObserveUsersCountry,
    private val tariffInfoContainerRepository: EnergyDetailsRepository,
){
    suspend fun getTariffInfo(): ResultState {
        // first() suspends until the country flow emits, so tariff data is read only after a
        // country is known.
        val country = observeUsersCountry().first()

        return tariffInfoContainerRepository.observeEnergyDetails()
            .firstLoaded()
            .let { tariffInfoContainerState ->
                // If tariff info load is success, and main unit should be used
                if (tariffInfoContainerState is SuccessState && country.showMainUnitForTariffPrices) {
                    // Then cast result to TariffInfoContainerDTO and use extension function
                    SuccessState(
                        (tariffInfoContainerState.data as TariffInfoContainerDTO)
                        .toPounds(true)
                    )
                } else {
                    // Non-success states and countries using sub-units get the loaded state back
                    // unchanged.
                    tariffInfoContainerState
                }
            }
    }
}
