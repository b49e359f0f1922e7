package io.dalvevio.android

import android.app.NotificationManager
import android.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import app.data.ServerConfig
import java.security.Provider
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

/** Robolectric creates the Application named in the manifest; its onCreate sets the app up. */
@RunWith(RobolectricTestRunner::class)
class OhmeAppStartTest {

    @Test
    fun onCreateSetsUpTheApp() {
        val app = ApplicationProvider.getApplicationContext<OhmeApp>()

        // the object graph injected the app's fields
        assertNotNull(app.reporter)
        assertNotNull(app.analyticsRepo)
        assertNotNull(app.messagingRepository)
        assertNotNull(app.userReviewRepository)
        assertNotNull(app.workManagerConfiguration.workerFactory)

        val notifications = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications.getNotificationChannel("carInfoProcessingChannel").importance)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("approveEachPluginChannel").importance)

        assertEquals(1L, app.preferencesRepository.getLong("no_of_app_starts", 0L))
        // a fresh install stores the host its server address is built from (the auth header's host)
        @Suppress("DEPRECATION")
        assertEquals(TestOhmeApp.HOST, PreferenceManager.getDefaultSharedPreferences(app).getString("hostname", null))
        assertEquals("https://${TestOhmeApp.HOST}", ServerConfig.getHttpUrl())

        // the registered "BC" was another class: the bundled provider replaces it (onCreate inserts it
        // at position 1; Robolectric reorders the JVM's provider list around its own Conscrypt afterwards)
        assertEquals(BouncyCastleProvider::class.java.name, Security.getProvider("BC").javaClass.name)
    }

    companion object {
        private val standIn = BackendStandIn()

        @BeforeClass @JvmStatic
        fun start() {
            standIn.start()
            // a "BC" provider that is not the bundled class, as a device's platform has
            Security.addProvider(object : Provider("BC", 1.0, "platform BC") {})
        }

        @AfterClass @JvmStatic
        fun stop() = standIn.stop()
    }
}
