package io.dalvevio.android.messaging

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.RemoteMessage
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarApiAuthCredentials
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/**
 * B1 from its host: a plug-in approval push reaches FcmService (created and injected as Android
 * would), which shows the approval notification; its Approve broadcast reaches
 * CustomNotificationListener, which approves the session at the backend and cancels the notification.
 * B2 from its host: a new token handed to FcmService is registered with the backend.
 */
@RunWith(RobolectricTestRunner::class)
class FcmServiceTest {

    @Test
    fun approvalPushShowsTheNotificationAndApproveReachesTheBackend() {
        val app = ApplicationProvider.getApplicationContext<OhmeApp>()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
        val service = Robolectric.buildService(FcmService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "push-1")
            putString("msgType", "PLUGIN_REQUIRES_APPROVAL")
            putString("msgId", "approval-1")
            putString("charger", "session-1")
        }))
        assertNotNull(notifications.getNotification(0))

        // the user taps Approve on the expanded notification
        notifications.getNotification(0).bigContentView.apply(app, FrameLayout(app)).findViewById<View>(R.id.btnApprove)!!.performClick()
        ShadowLooper.idleMainLooper()

        awaitUntil { standIn.requests.any { it.startsWith("PUT") && it.contains("v1/chargeSessions/session-1/approve") && it.contains("approve=true") } }
        awaitUntil { notifications.getNotification(0) == null }
        assertTrue(standIn.requests.isNotEmpty())
    }

    /**
     * B1 car relay: a car API call pushed to the app is made by CarInfoProcessingWorker through WorkManager and the
     * car maker's answer (here the stand-in's) is posted to resultUrl; a credentials request posts the car-account
     * sign-in stored for its user, brand and request id (B5).
     */
    @Test
    fun carApiCallPushIsRelayedByTheWorker() {
        ApplicationProvider.getApplicationContext<OhmeApp>()
        val service = Robolectric.buildService(FcmService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "push-2")
            putString("msgType", "CAR_API_CALL")
            putString("url", "https://localhost/carmaker/vehicles/car-1/data")
            putString("httpMethod", "GET")
            putString("processingUrl", "https://api.backend.example/v1/carApi/requests/req-1/processing")
            putString("resultUrl", "https://api.backend.example/v1/carApi/requests/req-1/result")
        }))

        awaitUntil { standIn.requests.any { it == "GET /carmaker/vehicles/car-1/data" } }
        awaitUntil { standIn.requests.any { it.endsWith("/v1/carApi/requests/req-1/processing") } }
        awaitUntil { standIn.carApiRequests["req-1"]?.get("result")?.toString()?.contains("/carmaker/vehicles/car-1/data") == true }

        service.carInfoRepo.storeCredentials("user-1", "BRAND_A", "auth-1",
            CarApiAuthCredentials("driver@localhost", "s3cret-pass", "1234", null, null, emptyMap()))
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", "push-3")
            putString("msgType", "CAR_API_CALL")
            putString("send_credentials", "true")
            putString("userId", "user-1")
            putString("carBrand", "BRAND_A")
            putString("requestId", "auth-1")
            putString("resultUrl", "https://api.backend.example/v1/carApi/requests/auth-1/result")
        }))
        awaitUntil { standIn.carApiRequests["auth-1"]?.get("result")?.toString()?.contains("driver@localhost") == true }
    }

    /** B2 from its host: a new FCM token reaches FcmService, which registers it with the backend under this installation's id. */
    @Test
    fun newTokenIsRegisteredWithTheBackend() {
        ApplicationProvider.getApplicationContext<OhmeApp>()
        val service = Robolectric.buildService(FcmService::class.java).create().get()

        service.onNewToken("token-1")

        awaitUntil { standIn.pushTokens.values.any { it.toString().contains("token-1") } }
        val installationId = FirebaseInstallations.getInstance().id
        awaitUntil { installationId.isComplete }
        assertTrue(standIn.pushTokens[installationId.result].toString().contains("token-1"))
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; backend received ${standIn.requests}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    companion object {
        private val standIn = BackendStandIn()

        @BeforeClass @JvmStatic
        fun start() {
            AndroidKeyStoreStandIn.install()
            standIn.start()
            // the user signed in before (the backend answers only a signed-in user)
            testing.signIn()
        }

        @AfterClass @JvmStatic
        fun stop() = standIn.stop()
    }
}
