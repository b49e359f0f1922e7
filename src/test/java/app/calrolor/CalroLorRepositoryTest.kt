package app.calrolor

import app.charge.state.Success
import app.data.BackendRequestHandler
import com.google.gson.Gson
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.util.time.DayOfWeek
import json.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn

/** Routines (charge rules) as the routines screens save, switch and delete them: jobs R1 and R2. */
class CalroLorRepositoryTest {

    private val standIn = BackendStandIn()
    private val api = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(OkHttpClient())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CalroLorApi::class.java)

    // The charge_rules table, kept in memory with the Room DAO's own (scrambled) member meanings.
    private val table = MutableStateFlow<Map<String, CalroLorDB>>(emptyMap())
    private val rulesDao = object : CalroLorRepository2() {
        override fun observeRules(): Flow<List<CalroLorDB>> = table.map { it.values.toList() }
        override fun observeRule(ruleId: String): Flow<CalroLorDB?> = table.map { it[ruleId] }
        override suspend fun fetchRules() { table.value = emptyMap() }
        override suspend fun saveRules(newRules: List<CalroLorDB>) { table.value += newRules.associateBy { it.id } }
        override suspend fun insertRule(rule: CalroLorDB) { table.value -= rule.id }
        override suspend fun updateRule(rule: CalroLorDB) { table.value += rule.id to rule }
        override suspend fun deleteRule(rule: CalroLorDB) { table.value += rule.id to rule }
    }
    private val nextSessionDao = object : NextSessionDao {
        val stored = MutableStateFlow<NextSessionInfoDB?>(null)
        override suspend fun insert(nextSessionInfoDB: NextSessionInfoDB) { stored.value = nextSessionInfoDB }
        override suspend fun deleteAll() { stored.value = null }
        override fun observeNextSessionInfo(): Flow<*> = stored
    }
    private val repository = CalroLorRepository(api, rulesDao, nextSessionDao).apply {
        networkTaskExecutor = BackendRequestHandler()
        jsonParserGson = JsonParser(Gson())
    }

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    private fun routine(id: String = "", enabled: Boolean = true) = CalroLorDB(
        id = id, name = "School run", enabled = enabled, isMaxCharge = false, targetPercent = 80f,
        targetTime = 8 * 3600, repeatDow = listOf(DayOfWeek.MONDAY, DayOfWeek.FRIDAY),
        preset = io.dalvevio.android.charge.solar.domain.SolarType.SOLAR_BOOST,
    ).toDTO()

    @Test
    fun `a new routine is created, switched off and deleted on the backend and in the local table`() = runBlocking {
        val before = standIn.rules.keys.toSet()
        assertEquals(Success, repository.insertRuleDto(routine()))
        val id = (standIn.rules.keys - before).single()
        assertEquals("School run", table.value.getValue(id).name)

        // R1: the switch sends the same routine with enabled flipped.
        assertEquals(Success, repository.insertRuleDto(table.value.getValue(id).copy(enabled = false).toDTO()))
        assertFalse(standIn.rules.getValue(id)["enabled"].asBoolean)
        assertFalse(table.value.getValue(id).enabled)

        // R2: delete must delete.
        assertEquals(Success, repository.deleteRule(table.value.getValue(id)))
        assertTrue(standIn.requests.any { it.startsWith("DELETE") && it.contains("v1/chargeRules/$id") })
        assertEquals(before, standIn.rules.keys.toSet())
        assertTrue(rulesDao.observeRules().first().none { it.id == id })
    }

    @Test
    fun `the next session's rule is fetched for the preconditioning and departure screens`() = runBlocking {
        repository.clearNextSessionInfo()
        assertEquals(standIn.rules.keys.first(), repository.observeRuleList().first().rule.id)
    }
}
