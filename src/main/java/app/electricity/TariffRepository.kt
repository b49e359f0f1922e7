/*
 * An abstract repository for electricity tariffs: subclasses supply the supplier and
 * selected-tariff flows plus the suspend operations that fetch, save, delete and price tariffs.
 * Results are reported as ResultState, ViewState or Resource-wrapped timeslots.
 */
package app.electricity

import app.charge.state.ResultState
import app.charge.state.ViewState
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.NextActiveTimeslotsDTO
import io.dalvevio.android.repo.Resource
import kotlinx.coroutines.flow.Flow
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.repo.Repository

abstract class TariffRepository : Repository() {

    companion object {}

    abstract fun tariffFlow(): Flow<List<ElectricitySupplierDB>>
    abstract fun priceFlow(): Flow<ElectricityTariffDB?>

    /**
     * A concrete alias that returns priceFlow(), so one override in a subclass serves both names.
     */
    fun observeElectricityTariff(): Flow<ElectricityTariffDB?> = priceFlow()

    abstract suspend fun fetchCurrentTariff()
    /**
     * The price and the extra fields arrive as strings; how they are read is up to each
     * implementation.
     */
    abstract suspend fun fetchCustomTariffPrice(
        name: String,
        pricePence: String,
        params: Map<String, String>
    ): ResultState

    abstract suspend fun saveTariff(tariff: ElectricityTariffDB): ViewState

    abstract suspend fun deleteTariff(tariff: ElectricityTariffDB)

    abstract suspend fun fetchTariffSummary(
        tariffId: String
    ): ResultState

    abstract fun tariffCostFlow(
        tariff: ElectricityTariffDB,
        energyUsage: Float
    ): Flow<Resource<NextActiveTimeslotsDTO?>>
}
