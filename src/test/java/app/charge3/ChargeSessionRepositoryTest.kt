package app.charge3

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.calrolor.CalroLorApi
import app.calrolor.NextSessionDao
import app.charge.state.Success
import app.charge2.ChargeStatus
import app.charge2.ChargeTarget
import app.data.BackendRequestHandler
import app.prefs.PreferencesRepository
import com.google.gson.Gson
import io.dalvevio.android.charge.session.model.ChargeMode
import json.JsonParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChargeSessionRepositoryTest {

    /** Keeps the charge_status row in memory, as ChargeStatusDaoImpl keeps it in Room. */
    private class StatusTable : ChargeSync() {
        override val repository = MutableStateFlow<ChargeStatus?>(null)
        override suspend fun loadLocal() { repository.value = null }
        override suspend fun fetchRemote() = repository.value
        override suspend fun store(value: ChargeStatus) { repository.value = value }
    }

    private val standIn = BackendStandIn()
    private val retrofit = Retrofit.Builder()
        .baseUrl("https://localhost/")
        .client(OkHttpClient())
        .addCallAdapterFactory(ResultCallAdapter.Factory())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val statuses = StatusTable()
    private lateinit var repository: ChargeSessionRepository

    @Before
    fun setUp() {
        standIn.start()
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE)
        val json = JsonParser(Gson())
        repository = ChargeSessionRepository(
            retrofit.create(ChargeApi::class.java),
            retrofit.create(CalroLorApi::class.java),
            ChargeTargetStore(PreferencesRepository(prefs), json),
            statuses,
            object : NextSessionDao {
                override suspend fun insert(p0: io.dalvevio.android.charge.rule.model.NextSessionInfoDB?): Any? = Unit
                override suspend fun deleteAll(): Any? = Unit
                override fun observeNextSessionInfo() = kotlinx.coroutines.flow.emptyFlow<Any>()
            },
        ).apply {
            networkTaskExecutor = BackendRequestHandler()
            jsonParserGson = json
        }
    }

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun `pause and resume reach the backend and the stored status follows`() = runBlocking {
        assertSame(Success, repository.stopCharge("session-1"))
        assertEquals("STOPPED", standIn.session["mode"].asString)
        assertEquals(ChargeMode.STOPPED, repository.observeChargeStatus().first().mode)

        assertSame(Success, repository.startCharge("session-1"))
        assertEquals("MAX_CHARGE", standIn.session["mode"].asString)
        assertEquals(ChargeMode.MAX_CHARGE, repository.observeChargeStatus().first().mode)
    }

    @Test
    fun `a new charge target is sent as the session rule`() = runBlocking {
        assertSame(Success, repository.updateChargeTarget(ChargeTarget("session-1", targetPercent = 90f)))
        assertEquals("90.0", standIn.session["appliedRule"].asJsonObject["toPercent"].asString)
    }
}
