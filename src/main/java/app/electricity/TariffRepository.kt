package app.electricity

import ea.f_2
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.repo.Repository

/**
 * Results are typed Any? or f_2<*>, so callers must cast them to the concrete types.
 */
abstract class TariffRepository : Repository() {

    /**
     * This empty companion lets extensions be declared on TariffRepository.Companion.
     */
    companion object

    abstract fun tariffFlow(): f_2<*>
    abstract fun priceFlow(): f_2<*>

    abstract suspend fun fetchCurrentTariff(): Any?
    abstract suspend fun fetchCustomTariffPrice(
        name: String,
        pricePence: String,
        params: Map<String, String>
    ): Any?

    abstract suspend fun saveTariff(tariff: ElectricityTariffDB): Any?

    abstract suspend fun deleteTariff(tariff: ElectricityTariffDB): Any?

    abstract suspend fun fetchTariffSummary(
        tariffId: String
    ): Any?

    abstract fun tariffCostFlow(
        tariff: ElectricityTariffDB,
        energyUsage: Float
    ): f_2<*>
}
