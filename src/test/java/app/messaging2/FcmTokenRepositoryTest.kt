package app.messaging2

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsRepo
import app.data.BackendRequestHandler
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
import json.JsonParser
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

/** B2: a new FCM token is registered with the backend under this installation's id, and removed again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FcmTokenRepositoryTest {

    private val standIn = BackendStandIn()

    @Before fun start() = standIn.start()
    @After fun stop() = standIn.stop()

    @Test
    fun newTokenReachesTheBackendAndSignOutRemovesIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val app = FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000").setApiKey("AIzaSyA00000000000000000000000000000000")
            .setProjectId("local-standin").setGcmSenderId("000000000000").build())
        val reporter = ErrorReporter(FirebaseCrashlytics.getInstance(), FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        @Suppress("DEPRECATION")
        val preferences = PreferencesRepository(PreferenceManager.getDefaultSharedPreferences(context))
        val api = Retrofit.Builder().baseUrl("https://localhost/").client(OkHttpClient())
            .addCallAdapterFactory(ResultCallAdapter.Factory()).addConverterFactory(GsonConverterFactory.create())
            .build().create(PushTokenApi::class.java)
        val installations = FirebaseInstallations.getInstance(app)
        val repository = FcmTokenRepository(api, FcmTokenStore(preferences, JsonParser(Gson())), FirebaseMessaging.getInstance(),
            installations, AppCoroutineScope(), preferences, reporter).apply {
            networkTaskExecutor = BackendRequestHandler()
            jsonParserGson = JsonParser(Gson())
        }

        runBlocking { repository.sendToken("token-1") }
        awaitUntil { standIn.pushTokens.isNotEmpty() }

        val (installationId, body) = standIn.pushTokens.entries.single()
        val id = installations.id
        awaitUntil { id.isComplete }
        assertEquals(id.result, installationId)
        assertTrue(body.toString().contains("token-1"))
        awaitUntil { preferences.getString("firebase_token", null) == "token-1" }

        runBlocking { repository.fetchInstallationId() }
        awaitUntil { standIn.pushTokens.isEmpty() }
        assertTrue(standIn.requests.any { it.startsWith("DELETE") && it.contains("/pmToken") })
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
