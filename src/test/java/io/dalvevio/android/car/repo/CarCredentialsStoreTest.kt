package io.dalvevio.android.car.repo

import android.app.Application
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.analytics.AnalyticsRepo
import app.crypto.KeystoreCipher
import app.prefs.PreferencesRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import io.dalvevio.android.car.model.CarApiAuthCredentials
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import json.JsonParser
import logging.ErrorReporter
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.AndroidKeyStoreStandIn
import testing.standInApi
import testing.testDatabase

/** B5: car-account credentials the car repository stores are kept AES-GCM encrypted under a Keystore alias, in preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarCredentialsStoreTest {

    @Test
    fun savedCredentialsComeBackAndAreNotStoredInTheClear() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.getApps(context).firstOrNull() ?: FirebaseApp.initializeApp(context, FirebaseOptions.Builder()
            .setApplicationId("1:000000000000:android:0000000000000000").setApiKey("AIzaSyA00000000000000000000000000000000")
            .setProjectId("local-standin").build())
        val reporter = ErrorReporter(FirebaseCrashlytics.getInstance(), FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
            override fun sendAppError(error: AppError) = Unit
            override fun sendFormClick(form: FormClick) = Unit
            override fun sendFormOpen(form: FormOpen) = Unit
        })
        @Suppress("DEPRECATION")
        val preferences = PreferencesRepository(PreferenceManager.getDefaultSharedPreferences(context))
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val cipher = KeystoreCipher(keyStore, KeyGenerator.getInstance("AES", "AndroidKeyStore"),
            Cipher.getInstance("AES/GCM/NoPadding"), reporter)
        val store = CarCredentialsStore(preferences, cipher, JsonParser(Gson()), reporter)
        val credentials = CarApiAuthCredentials("driver@localhost", "s3cret-pass", "1234", null, null, emptyMap())

        CarRepositoryImpl(standInApi(), standInApi(), testDatabase().carDao(), CarRequestSender(OkHttpClient.Builder(), JsonParser(Gson())),
            standInApi(), JsonParser(Gson()), reporter, store).storeCredentials("user-1", "BRAND_A", "auth-1", credentials)

        assertEquals(credentials, store.getCredentialsV2("user-1", "BRAND_A", "auth-1"))
        assertNull(store.getCredentialsV2("user-2", "BRAND_A", "auth-1"))
        val kept = preferences.getString("enc_car_cred_v2", null)!!
        assertFalse(kept.contains("s3cret-pass"))
    }
}
