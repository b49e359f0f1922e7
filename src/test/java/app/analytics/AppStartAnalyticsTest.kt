package app.analytics

import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** B3: the process start (AppStartTracker on the process lifecycle) reports a cold start to the backend's analytics route. */
@RunWith(RobolectricTestRunner::class)
class AppStartAnalyticsTest {
    /** The home a car-less account lands on shows its loading indicator, whose endless animation the rule stops so the looper idles. */
    @get:Rule val compose = createEmptyComposeRule()


    @Test
    fun coldStartIsReported() = MainShell().use { shell ->
        shell.until { shell.backend.analyticsEvents.any { it.first == "appStart" } }
        val start = shell.backend.analyticsEvents.first { it.first == "appStart" }.second.asJsonObject
        assertEquals("ColdStart", start["startType"].asString)
        // a screen opened after the start reaches the backend through the same reporter
        shell.returnToApp()
        shell.until { shell.backend.analyticsEvents.any { it.first == "formOpen" } }
    }
}
