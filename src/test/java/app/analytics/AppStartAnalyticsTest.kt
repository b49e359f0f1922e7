package app.analytics

import androidx.test.core.app.ApplicationProvider
import io.dalvevio.android.OhmeApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.BackendStandIn
import testing.signIn

/** B3: the process start (AppStartTracker on the process lifecycle) reports a cold start to the backend's analytics route. */
@RunWith(RobolectricTestRunner::class)
class AppStartAnalyticsTest {

    @Test
    fun coldStartIsReported() {
        ApplicationProvider.getApplicationContext<OhmeApp>()
        val end = System.currentTimeMillis() + 10_000
        while (standIn.analyticsEvents.none { it.first == "appStart" }) {
            check(System.currentTimeMillis() < end) { "no appStart; backend received ${standIn.requests}" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val start = standIn.analyticsEvents.first { it.first == "appStart" }.second.asJsonObject
        assertEquals("ColdStart", start["startType"].asString)
    }

    companion object {
        private val standIn = BackendStandIn()

        @BeforeClass @JvmStatic
        fun start() {
            signIn()
            standIn.start()
        }

        @AfterClass @JvmStatic
        fun stop() = standIn.stop()
    }
}
