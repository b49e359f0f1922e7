/*
 * Connects an electricity tariff and supplier API to a local tariff store through request helpers
 * inherited from TariffRepository. Supplier lists and tariff lists are read from the store as
 * flows. The price flow is narrowed to the first stored tariff by FirstItemFlow. Each fetch method
 * passes a request lambda to a helper, which then maps the response, returns the result, or hands
 * it to a lambda that writes to the store. Saving a tariff passes deleteTariff as the handler for
 * the tariff-selection request.
 */
package app.electricity

import app.util.map.toDB as toDB2
import io.dalvevio.android.electricity.model.ElectricitySupplierDB
import io.dalvevio.android.electricity.model.ElectricitySupplierDTO
import io.dalvevio.android.electricity.model.ElectricityTariffDB
import io.dalvevio.android.electricity.model.ElectricityTariffDTO
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale
import javax.inject.Inject

class ElectricityRepository @Inject constructor(
    private val electricityService: ElectricityTariffApi,
    private val electricityDao: TariffSource,
    private val jsonParser: JsonParser,
) : TariffRepository() {
    override fun tariffFlow(): Flow<List<ElectricitySupplierDB>> = electricityDao.supplierFlow()
    companion object {}
    /**
     * Requests the account's tariffs with 1 and the default locale's BCP 47 tag (for example
     * "en-US"), then hands the DTO list to TariffListMapper.mapTariffs through fetchMapped.
     */
    override suspend fun fetchTariffSummary(accountId: String): app.charge.state.ResultState =
        fetchMapped(
            { electricityService.getTariffs(accountId, 1, Locale.getDefault().toLanguageTag()) },
            TariffListMapper::mapTariffs
        )
    override fun priceFlow(): Flow<ElectricityTariffDB?> {
        return FirstItemFlow(electricityDao.tariffFlow())
    }
    override suspend fun fetchCustomTariffPrice(
        accountId: String,
        rateTemplateId: String,
        requestDto: Map<String, String>,
    ) = fetchForResult({
            electricityService.getFilteredTariffs(
                accountId,
                1,
                Locale.getDefault().toLanguageTag(),
                rateTemplateId,
                jsonParser.serialize(requestDto)
            )
        })

    override suspend fun fetchCurrentTariff() {
        fetchAndHandle(
            { electricityService.getSuppliers(1) },
            { data: List<ElectricitySupplierDTO> ->
                val models = data.mapNotNull { supp ->
                    supp.toDB()
                }
                electricityDao.saveSuppliers(suppliers = models)
            }
        )
    }
    object TariffListMapper {
        fun mapTariffs(dto: List<ElectricityTariffDTO>): List<ElectricityTariffDB> {
            // Keeps the list's size and order, and converts each DTO with the aliased
            // app.util.map.toDB. A null result throws NullPointerException and any other type
            // throws ClassCastException, which fails the whole list.
            return dto.map { tariffDto ->
                val tariff = tariffDto.toDB2()!! as ElectricityTariffDB
                tariff
            }
        }
    }
    override suspend fun deleteTariff(electricityTariff: ElectricityTariffDB) {
        electricityDao.removeTariffs(tariffs = listOf(electricityTariff))
    }
    override fun tariffCostFlow(
        electricityTariff: ElectricityTariffDB,
        upperLimit: Float,
    ) = loadResource(
            createNetworkTask = {
                electricityService.getMaxPriceTimeslots(
                    electricitySupplierId = electricityTariff.supplierId,
                    electricityTariffId = electricityTariff.id!!,
                    maxPrice = upperLimit
                )
            }
        )
    override suspend fun saveTariff(electricityTariff: ElectricityTariffDB) =
        fetchAndHandleUnit(
            {
                electricityService.selectTariff(
                    electricitySupplierId = electricityTariff.supplierId,
                    electricityTariffId = electricityTariff.id!!
                )
            },
            {
                // deleteTariff stores it: the DAO's removeTariffs replaces the stored tariffs with
                // this one, which the price flow then reads.
                deleteTariff(electricityTariff = electricityTariff)
            }
        )

    /**
     * Emits the first tariff of each list, or null for an empty list.
     */
    class FirstItemFlow(private val source: Flow<List<ElectricityTariffDB>>) : Flow<ElectricityTariffDB?> {
        override suspend fun collect(collector: FlowCollector<ElectricityTariffDB?>) {
            // Every collection of this flow starts a new collection of the DAO flow, and each list
            // is reduced to one item as it arrives.
            source.collect(
                FirstItemCollector(collector = collector)
            )
        }
        internal class FirstItemCollector(private val collector: FlowCollector<ElectricityTariffDB?>) : FlowCollector<List<ElectricityTariffDB>> {
            override suspend fun emit(value: List<ElectricityTariffDB>) {
                collector.emit(value = value.firstOrNull())
            }
        }
    }
}
