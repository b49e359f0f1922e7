package io.dalvevio.android.sessions.repo

import android.app.Notification
import android.app.NotificationManager
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import java.time.Instant
import notification.NotificationHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.BackendStandIn.Companion.arr
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/**
 * U1/U2 exports from their host: the screens start ChargeSessionDownloadService (created and injected
 * as Android would), which asks the backend for the PDF, saves it in Downloads and tells it is ready.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeSessionDownloadServiceTest {
    /** The home a car-less account lands on shows its loading indicator, whose endless animation the rule stops so the looper idles. */
    @get:Rule val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<OhmeApp>()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)

    private fun runStartedService() {
        // the app's own start may have started other services first
        val intent = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == ChargeSessionDownloadService::class.java.name }
        Robolectric.buildService(ChargeSessionDownloadService::class.java, intent).create().startCommand(0, 1)
    }

    private fun awaitReady(): Notification {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            ShadowLooper.idleMainLooper()
            val shown = notifications.getNotification(NotificationHandler.NOTIFICATION_ID)
            if (shown?.extras?.getString(Notification.EXTRA_TITLE) == app.getString(R.string.charge_sessions_export_ready)) return shown
            check(System.currentTimeMillis() < end) { "no ready notification; backend received ${standIn.requests}" }
            Thread.sleep(20)
        }
    }

    @Test
    fun monthExportIsSavedInDownloadsAndShownAsReady() {
        // past sessions of March and April 2026, of car-1 and car-2: the export holds March's of car-1 only
        fun past(id: String, day: String, carId: String) =
            obj("sessionId" to id, "startTime" to Instant.parse("${day}T12:00:00Z").toEpochMilli(), "car" to obj("id" to carId))
        val asked = past("s-1", "2026-03-15", "car-1")
        listOf(asked, past("s-2", "2026-03-16", "car-2"), past("s-3", "2026-04-15", "car-1")).forEach(standIn.pastSessions::add)
        ChargeSessionDownloadService.startMonthExport(app, "en-GB", 3, 2026, "car-1", "Work car")
        runStartedService()

        val ready = awaitReady()
        assertTrue(standIn.requests.toString(), standIn.requests.any {
            it.startsWith("GET /v1/chargeSessions/export?") && "locale=en-GB" in it && "month=3-2026" in it && "carId=car-1" in it
        })
        val name = ready.extras.getString(Notification.EXTRA_TEXT)!!
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).resolve(name)
        assertTrue(name, name.startsWith("zentro_Work car_1 Mar 2026_31 Mar 2026_") && name.endsWith(".pdf"))
        assertEquals(arr(asked).toString(), saved.readText())
    }

    @Test
    fun dateRangeExportAsksForTheRangeOfAllCars() {
        ChargeSessionDownloadService.startDateRangeExport(app, "en-GB", 1_700_000_000_000, 1_700_600_000_000, null, null)
        runStartedService()

        awaitReady()
        assertTrue(standIn.requests.toString(), standIn.requests.any {
            it.startsWith("GET /v1/chargeSessions/export?") && "startTs=1700000000000" in it && "endTs=1700600000000" in it && "carId" !in it
        })
    }

    // the app as the launcher leaves it for the usage screens that start the service
    private lateinit var shell: MainShell
    private val standIn get() = shell.backend

    @Before
    fun start() {
        shell = MainShell()
    }

    @After
    fun stop() = shell.close()
}
