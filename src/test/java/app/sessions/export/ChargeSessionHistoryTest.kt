package app.sessions.export

import android.Manifest
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import app.navigation.GotoChargeSessionScreen
import app.stats.DateRange
import io.dalvevio.android.R
import io.dalvevio.android.home.ui.ownsSelectedCar
import io.dalvevio.android.sessions.repo.ChargeSessionDownloadService
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/**
 * U1: the session history of this month (reached as the usage tab's "view sessions" does) pages the
 * user's past sessions from the backend into rows, and its export starts the PDF download service.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeSessionHistoryTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun monthHistoryListsTheSessionsAndExportsThem() = MainShell { ownsSelectedCar() }.use { shell ->
        val now = System.currentTimeMillis()
        // 21 past sessions, a second apart, charged the user's car (a stored session always names its car)
        for (k in 0..20) shell.backend.pastSessions.add(obj("sessionId" to "past-$k", "startTime" to now - 7_200_000 - k * 1000, "finishTime" to now - 3_600_000 - k * 1000, "car" to shell.backend.cars["car-1"],
            "chargeStats" to obj("currencyCode" to "GBP", "moneyCostTotal" to 2.5, "energyChargedTotalWh" to 12_300, "activeChargeMs" to 3_600_000)))
        shadowOf(shell.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // the month the session started in (early on the 1st that is last month)
        val started = java.time.Instant.ofEpochMilli(now - 7_200_000).atZone(java.time.ZoneId.systemDefault()).toLocalDate()

        shell.navigate(GotoChargeSessionScreen(DateRange.Month(started.monthValue, started.year), null))

        assertTrue(shell.screen is ChargeSessionsFragment)
        // the rows show each session's cost
        shell.until { compose.onAllNodesWithText(shell.app.getString(R.string.charge_sessions_total_cost_value, "£2.50")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(shell.backend.requests.any { it.startsWith("GET /v1/chargeSessions/historyByStartTime?") })
        // a page holds 20: reading the 20th row asks for those finished before it, which brings the 21st
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(19)
        shell.until { shell.backend.requests.any { it.contains("olderThanTs=${now - 3_600_000 - 19_000}") } }
        shell.until { runCatching { compose.onNode(hasScrollToIndexAction()).performScrollToIndex(20) }.isSuccess }

        compose.onNodeWithText(shell.app.getString(R.string.charge_sessions_usage_export)).performClick()
        // the app's own start may have started other services first
        shell.until { generateSequence { shadowOf(shell.app).nextStartedService }.any { it.component?.className == ChargeSessionDownloadService::class.java.name } }
    }
}
