/*
 * Builds a live tariff info stream with combine, so it recomputes whenever either the user's
 * country or the energy details list emits. Countries flagged to show main units receive the list
 * passed through convertToPence(true), and other countries get the list as stored.
 */
package app.electricity.tariff2

import app.country.ObserveUsersCountry
import app.electricity.EnergyDetailsRepository
import app.tariffs.TariffInfoContainerDB
import app.tariffs.convertToPence
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TariffInfoFlowProvider @javax.inject.Inject constructor(
    private val observeUsersCountry: ObserveUsersCountry,
    private val tariffInfoContainerRepository: EnergyDetailsRepository
) {

    fun getTariffInfoFlow(): Flow<TariffInfoContainerDB> =
        observeUsersCountry.invoke()
            .combine(tariffInfoContainerRepository.observeEnergyDetailsList()) {country, tariffInfoContainerList ->
                if (country.showMainUnitForTariffPrices) {
                    tariffInfoContainerList.convertToPence(true)
                } else {
                    tariffInfoContainerList
                }
            }

    /**
     * JvmName stops this getter clashing on the JVM with getTariffInfoFlow(). The property and
     * tariffInfoFlow() both build a new flow on each call.
     */
    @get:JvmName("tariffInfoFlowValue")
    val tariffInfoFlow: Flow<TariffInfoContainerDB> get() = getTariffInfoFlow()

    fun tariffInfoFlow(): Flow<TariffInfoContainerDB> = getTariffInfoFlow()
}
