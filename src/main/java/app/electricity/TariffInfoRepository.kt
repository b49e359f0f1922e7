/*
 * Serves current and custom tariff details from a tariff info API and a local data source, using
 * loading helpers inherited from EnergyDetailsRepository. API requests carry the default locale's
 * language tag. Fetched info is converted with a LocalizedStringResolver and then upserted into
 * the data source. Stored data is observed through TariffInfoFlow, which forwards only non-null
 * containers.
 */
package app.electricity

import app.tariffs.TariffInfoContainerDB
import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Locale
import welmerel.LocalizedStringResolver

class TariffInfoRepository(
    private val energyDetailsService: CustomTariffApi,
    private val tariffInfoContainerDao: ElectricityDataSource,
    private val rawStringTranslator: LocalizedStringResolver,
) : EnergyDetailsRepository() {

    override fun observeEnergyDetails() = loadResource(
        createNetworkTask = {
            energyDetailsService.getCurrentTariffInfo(localeCode = Locale.getDefault().toLanguageTag())
        }
    )


    /**
     * Skips null values.
     */
    class TariffInfoFlow(private val source: Flow<TariffInfoContainerDB?>) : Flow<TariffInfoContainerDB> {
        class TariffInfoCollector(private val collector: FlowCollector<TariffInfoContainerDB>): FlowCollector<TariffInfoContainerDB?> {
            override suspend fun emit(value: TariffInfoContainerDB?) {
                // A source sequence of null, A, null, B reaches the collector as A, B.
                if (value != null) {
                    collector.emit(value)
                }
            }


        }

        override suspend fun collect(collector: FlowCollector<TariffInfoContainerDB>) {
            source.collect(TariffInfoCollector(collector))
        }
    }



    override fun observeEnergyDetailsList(): Flow<TariffInfoContainerDB> {
        return TariffInfoFlow(tariffInfoContainerDao.observeAll())
    }

    override suspend fun clearEnergyDetails() {
        fetchAndHandle(
            { energyDetailsService.getCurrentTariffInfo(localeCode = Locale.getDefault().toLanguageTag()) },
            { data ->
                tariffInfoContainerDao.upsertAll(data.toDB(rawStringTranslator))
            }
        )
    }

    override fun observeCustomTariff(userDefinedTariff: CustomTariffBodyDTO) = loadResourceToDB(
        {
            energyDetailsService.createCustomTariff(userDefinedTariff)
        },
        { }
    )
}
