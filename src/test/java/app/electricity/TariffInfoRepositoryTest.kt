/*
 * Posts a custom tariff through TariffInfoRepository, using a Retrofit CustomTariffApi and an
 * in-memory ElectricityDataSource, then reads what the BackendStandIn received. No database is
 * built, so stop only stops standIn.
 */
package app.electricity

import app.charge.state.Success
import app.charge.state.awaitLoadedStatus
import app.data.BackendRequestHandler
import app.tariffs.TariffInfoContainerDB
import com.google.gson.Gson
import io.dalvevio.android.electricity.model.CustomTariffBodyDTO
import io.dalvevio.android.electricity.model.Timeslot
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.runBlocking
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn
import welmerel.LocalizedStringResolver

class TariffInfoRepositoryTest {

    private val standIn = BackendStandIn()
    private val api = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CustomTariffApi::class.java)

    /**
     * Holds the last upserted container, and is null until upsertAll runs.
     */
    private val stored = MutableStateFlow<TariffInfoContainerDB?>(null)
    private val dao = object : ElectricityDataSource() {
        // filterNotNull keeps observers waiting until something is upserted, so they never see
        // null.
        override fun observeAll(): Flow<TariffInfoContainerDB> = stored.filterNotNull()
        override suspend fun upsertAll(tariffInfoDbList: TariffInfoContainerDB) {
            stored.value = tariffInfoDbList
        }
        // Deleting stale tariffs does nothing here, so a stored container stays until it is
        // replaced.
        override suspend fun deleteStaleTariffs() = Unit
    }
    private val repository = TariffInfoRepository(api, dao, object : LocalizedStringResolver() {
        // Every resource id resolves to the same text, so no string resources are read.
        override fun getString2(resId: Int) = "text"
    }).apply {
        networkTaskExecutor = BackendRequestHandler()
        jsonParserGson = JsonParser(Gson())
    }

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    @Test
    fun savedCustomTariffReachesTheBackend() = runBlocking {
        val tariff = CustomTariffBodyDTO("My supplier", "Europe/London", true, 25f,
            arrayListOf(Timeslot("slot-1", 7.5f, "00:30", "04:30", listOf("MONDAY", "TUESDAY"))))

        // awaitLoadedStatus skips the flow's LOADING and must reach Success.
        assertEquals(Success, repository.postCustomTariff(tariff).awaitLoadedStatus())

        val sent = standIn.currentTariff.asJsonObject
        assertEquals("My supplier", sent["supplierDisplayName"].asString)
        // The first pricingSchedule entry carries the slot's 00:30 start as startTime.
        assertEquals("00:30", sent["pricingSchedule"].asJsonArray[0].asJsonObject["startTime"].asString)
        // Exactly one POST to the custom-tariff route is expected, so the save is sent once and
        // not repeated.
        assertEquals(1, standIn.requests.count { it.startsWith("POST") && it.contains("v1/users/me/custom-tariff") })
    }
}
