package app.home.viewmodel

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.calrolor.CalroLorApi
import app.calrolor.CalroLorRepository
import app.calrolor.CalroLorRepository2
import app.calrolor.NextSessionDao
import app.charge.state.ViewState
import app.charge2.ChargeStatus
import app.charge3.ChargeApi
import app.charge3.ChargeSessionRepository
import app.charge3.ChargeSync
import app.charge3.ChargeTargetStore
import app.data.BackendRequestHandler
import app.navigation.ClearEvent
import app.prefs.PreferencesRepository
import app.settings.SettingsRepository
import app.time.TimeOfDayFormatter
import com.google.gson.Gson
import io.dalvevio.android.charge.rule.model.CalroLorDB
import io.dalvevio.android.charge.rule.model.NextSessionInfoDB
import io.dalvevio.android.setting.model.DistanceUnit
import io.dalvevio.android.user.model.CalroLorConfigType
import io.dalvevio.android.setting.model.UnitSystem
import io.dalvevio.android.user.model.UserSettingsDTO
import io.dalvevio.android.util.time.TimeFormat
import json.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn
import testing.testReporter
import java.util.concurrent.Executors

/** H3: the user picks a new ready-by time inside 04:00–11:00 and confirms; the rule reaches the backend. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChargeTimeViewModelTest {

    private val standIn = BackendStandIn()
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        // Dates travel as epoch milliseconds, as in the app's Gson (AppModule.provideGson).
        .addConverterFactory(GsonConverterFactory.create(com.google.gson.GsonBuilder()
            .registerTypeAdapter(java.util.Date::class.java, com.google.gson.JsonDeserializer { json, _, _ -> java.util.Date(json.asLong) })
            .registerTypeAdapter(java.util.Date::class.java, com.google.gson.JsonSerializer<java.util.Date> { src, _, _ -> com.google.gson.JsonPrimitive(src.time) })
            .create()))
        .build()
    private val gson = JsonParser(Gson())

    /**
     * Rules kept by id; the DAO's observers all map this one flow, so every write below reaches
     * each observer.
     */
    private val rules = MutableStateFlow<Map<String, CalroLorDB>>(emptyMap())
    private val rulesDao = object : CalroLorRepository2() {
        override fun observeRules(): Flow<List<CalroLorDB>> = rules.map { it.values.toList() }
        override fun observeRule(ruleId: String): Flow<CalroLorDB?> = rules.map { it[ruleId] }
        override suspend fun fetchRules() { rules.value = emptyMap() }
        override suspend fun saveRules(newRules: List<CalroLorDB>) { rules.value += newRules.associateBy { it.id } }
        override suspend fun insertRule(rule: CalroLorDB) { rules.value -= rule.id }
        override suspend fun updateRule(rule: CalroLorDB) { rules.value += rule.id to rule }
        override suspend fun deleteRule(rule: CalroLorDB) { rules.value += rule.id to rule }
    }
    /**
     * The next-session info that both repositories read and write; null stands for no stored
     * session.
     */
    private val nextSession = MutableStateFlow<NextSessionInfoDB?>(null)
    private val nextSessionDao = object : NextSessionDao {
        override suspend fun insert(nextSessionInfoDB: NextSessionInfoDB) { nextSession.value = nextSessionInfoDB }
        override suspend fun deleteAll() { nextSession.value = null }
        override fun observeNextSessionInfo(): Flow<*> = nextSession
    }
    /**
     * The stored charge status; fetchRemote returns whatever is stored instead of calling the
     * network.
     */
    private val status = MutableStateFlow<ChargeStatus?>(null)
    private val statusDao = object : ChargeSync() {
        override val repository: Flow<ChargeStatus?> = status
        override suspend fun loadLocal() { status.value = null }
        override suspend fun fetchRemote(): ChargeStatus? = status.value
        override suspend fun store(value: ChargeStatus) { status.value = value }
    }
    /**
     * Settings are fixed: charge rules are settable and units are metric and KM. Members the flow
     * does not need throw UnsupportedOperationException, so any unexpected call fails the test.
     */
    private val settings = object : SettingsRepository() {
        private val dto = UserSettingsDTO(true, false, false, false, UnitSystem.METRIC, chargeSettings = null,
            calroLorConfigType = CalroLorConfigType.CHARGE_RULES_SETTABLE.name, calroLorConfigTypeOverride = null)
        override fun getSettingsFlow() = flowOf(dto)
        override fun getDistanceUnit() = DistanceUnit.KM
        override fun isPushNotificationsEnabled() = true
        override fun getMinValidAppVersion() = throw UnsupportedOperationException()
        override fun updatePushNotifications(enabled: Boolean) = throw UnsupportedOperationException()
        override fun getDistanceUnitFlow() = flowOf(DistanceUnit.KM)
        override fun getPushNotificationsFlow() = flowOf(true)
        override suspend fun syncSettings() = Unit
        override suspend fun updateCalroLorConfigType(type: CalroLorConfigType) = throw UnsupportedOperationException()
        override fun setDistanceUnit(distanceUnit: DistanceUnit): Flow<ViewState> = throw UnsupportedOperationException()
        override fun setPushNotificationsEnabled(enabled: Boolean): Flow<ViewState> = throw UnsupportedOperationException()
        override suspend fun saveSettings(settings: UserSettingsDTO) = throw UnsupportedOperationException()
    }

    /**
     * networkTaskExecutor and jsonParserGson are set right after construction, before any call
     * uses them.
     */
    private val calroLor = CalroLorRepository(retrofit.create(CalroLorApi::class.java), rulesDao, nextSessionDao).apply {
        networkTaskExecutor = BackendRequestHandler(); jsonParserGson = gson
    }
    private val sessions = ChargeSessionRepository(
        retrofit.create(ChargeApi::class.java), retrofit.create(CalroLorApi::class.java),
        ChargeTargetStore(PreferencesRepository(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())), gson),
        statusDao, nextSessionDao,
    ).apply { networkTaskExecutor = BackendRequestHandler(); jsonParserGson = gson }

    /**
     * A dedicated thread stands in for Dispatchers.Main, so view-model work runs off the test
     * thread that blocks in await.
     */
    private val main = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    @Before fun start() { standIn.start(); Dispatchers.setMain(main) }
    /**
     * Main is reset before the executor closes, so nothing is dispatched to a closed executor.
     */
    @After fun stop() { Dispatchers.resetMain(); main.close(); standIn.stop() }

    /**
     * Skips nulls and returns the first value matching what. If none arrives within 60 seconds,
     * withTimeout throws and the test fails.
     */
    private fun <T> await(flow: Flow<T?>, what: (T) -> Boolean): T = runBlocking {
        kotlinx.coroutines.withTimeout(60_000) { flow.filterNotNull().first(what) }
    }

    @Test
    fun `a confirmed ready-by time is saved on the next session's rule`() {
        standIn.session.addProperty("mode", "SMART_CHARGE") // plugged in: the live session takes the time too
        // Clearing the next-session info first means the refresh alone repopulates it; the refresh
        // must return Success for the stores checked below to be filled.
        runBlocking { calroLor.clearNextSessionInfo(); assertEquals(app.charge.state.Success, sessions.refreshChargeStatus()) }
        val viewModel = ChargeTimeViewModel(calroLor, sessions, settings,
            TimeOfDayFormatter(TimeFormat.HOUR_MINUTES_24, testReporter()), testReporter())

        assertEquals("a charge status is stored", true, status.value != null)
        assertEquals("the next session's rule is stored", true, nextSession.value != null)
        // The picker starts at the rule's own time (07:00 on the stand-in's routine).
        val loaded = await(viewModel.startHourFlow) { it is UpdateDepartureTimeLoadedState } as UpdateDepartureTimeLoadedState
        assertEquals(7, loaded.initialHour)

        viewModel.setStartTime(6, 15)
        // The count of nextSessionInfo requests before confirming is the baseline that the wait
        // below measures against.
        val sent = standIn.requests.count { it.endsWith("nextSessionInfo") }
        viewModel.refresh()

        // await blocks until the page state turns ClearEvent after the refresh.
        assertEquals(ClearEvent, await(viewModel.pageState) { it == ClearEvent })
        viewModel.resetPageState() // as the screen does once it has moved on
        // The rule's targetTime is in seconds after midnight: 6 × 3600 + 15 × 60 = 22500 for
        // 06:15.
        assertEquals(6 * 3600 + 15 * 60, standIn.rules.values.first()["targetTime"].asInt)
        // the live session's ready-by time is the next 06:15 (epoch milliseconds); the screen moves on only once
        val end = System.currentTimeMillis() + 10_000
        // Polls every 20 ms until two more nextSessionInfo requests than the baseline have been
        // seen, or 10 seconds pass; the loop itself asserts nothing.
        while (standIn.requests.count { it.endsWith("nextSessionInfo") } < sent + 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        // The extra half second lets any page-state change that follows those requests be emitted
        // before the last check.
        Thread.sleep(500)
        // The session's targetTime is in epoch milliseconds and is read in the default zone, so
        // its hour and minute compare with the picked 06:15.
        val readyBy = java.time.Instant.ofEpochMilli(standIn.session["targetTime"].asLong).atZone(java.time.ZoneId.systemDefault())
        assertEquals(6 to 15, readyBy.hour to readyBy.minute)
        // After resetPageState, the late requests must not have set ClearEvent a second time.
        assertEquals(false, viewModel.pageState.value == ClearEvent)
    }
}
