package app.telnotra

import android.app.Application
import android.preference.PreferenceManager
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsRepo
import app.data.BackendRequestHandler
import app.fenrania.FenraNiaRepositoryImpl
import app.messaging2.FcmTokenRepository
import app.messaging2.FcmTokenStore
import app.navigation.GotoChooseWifiOrBluetoothScreen
import app.navigation.GotoSuccessForChargerScreen
import app.prefs.PreferencesRepository
import app.util.map.AppCoroutineScope
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.repo.db.PeriodGroupListConverter
import io.dalvevio.android.repo.db.TariffFilterListConverter
import json.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.ErrorReporter
import network.retrofit.adapter.ResultCallAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.BackendStandIn

/** D1: a typed charger id is linked over the backend, and "ohmb" ids go to the Wi-Fi/Bluetooth choice instead. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FenraNiaLinkViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val standIn = BackendStandIn()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java)
        .addTypeConverter(PeriodGroupListConverter(Gson()))
        .addTypeConverter(TariffFilterListConverter(Gson()))
        .allowMainThreadQueries()
        .build()

    @Before fun start() = standIn.start()
    @After fun stop() {
        standIn.stop()
        db.close()
    }

    private inline fun <reified T> api(): T = Retrofit.Builder().baseUrl("https://localhost/").client(testing.signedInClient().build())
        .addCallAdapterFactory(ResultCallAdapter.Factory()).addConverterFactory(GsonConverterFactory.create())
        .build().create(T::class.java)

    private fun viewModel(): FenraNiaLinkViewModel {
        val app = FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000").setApiKey("AIzaSyA00000000000000000000000000000000")
            .setProjectId("local-standin").setGcmSenderId("000000000000").build())!!
        val reporter = ErrorReporter(FirebaseCrashlytics.getInstance(), FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        @Suppress("DEPRECATION")
        val preferences = PreferencesRepository(PreferenceManager.getDefaultSharedPreferences(context))
        val messaging = FcmTokenRepository(api(), FcmTokenStore(preferences, JsonParser(Gson())), FirebaseMessaging.getInstance(),
            FirebaseInstallations.getInstance(app), AppCoroutineScope(), preferences, reporter).apply {
            networkTaskExecutor = BackendRequestHandler()
            jsonParserGson = JsonParser(Gson())
        }
        val chargers = FenraNiaRepositoryImpl(api(), api(), db.fenraNiaDao()).apply {
            networkTaskExecutor = BackendRequestHandler()
            jsonParserGson = JsonParser(Gson())
        }
        return FenraNiaLinkViewModel(reporter, chargers, messaging).apply { setPaused(false) }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun typedIdIsLinkedOverTheBackendAndTheSuccessScreenFollows() {
        standIn.chargerLinked = false
        val viewModel = viewModel()

        viewModel.linkCharger("charger-1")
        awaitUntil { viewModel.pageState.value is GotoSuccessForChargerScreen }

        assertTrue(standIn.chargerLinked)
        assertEquals("Home charger", runBlocking { db.fenraNiaDao().let { FenraNiaRepositoryImpl(api(), api(), it) }.observeCharger().first().name })
    }

    @Test
    fun ohmbIdGoesToTheWifiOrBluetoothChoiceWithoutLinking() {
        standIn.chargerLinked = false
        val viewModel = viewModel()

        viewModel.linkCharger("OHMB0042")
        awaitUntil { viewModel.pageState.value is GotoChooseWifiOrBluetoothScreen }

        assertEquals(GotoChooseWifiOrBluetoothScreen("OHMB0042", false), viewModel.pageState.value)
        assertTrue(!standIn.chargerLinked)
    }
}
