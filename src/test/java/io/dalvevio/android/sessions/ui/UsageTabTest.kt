package io.dalvevio.android.sessions.ui

import android.widget.TextView
import io.dalvevio.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/** U4: the usage tab asks the backend for this month's stats by day and shows the energy charged. */
@RunWith(RobolectricTestRunner::class)
class UsageTabTest {
    /** The home a car-less account lands on shows its loading indicator, whose endless animation the rule stops so the looper idles. */
    @get:Rule val compose = createEmptyComposeRule()


    @Test
    fun usageTabShowsTheMonthsEnergy() = MainShell().use { shell ->
        val now = System.currentTimeMillis()
        shell.backend.pastSessions.add(obj("sessionId" to "past-1", "startTime" to now - 7_200_000, "finishTime" to now - 3_600_000,
            "chargeStats" to obj("currencyCode" to "GBP", "moneyCostTotal" to 2.5, "energyChargedTotalWh" to 12_300, "activeChargeMs" to 3_600_000)))

        shell.activity.getBottomNav().selectedItemId = R.id.usage
        shell.idle()

        val screen = shell.screen as ChargeStatsFragment
        shell.until { shell.backend.requests.any { it.startsWith("GET /v1/chargeSessions/summary/users/") && "granularity=DAY" in it } }
        val energy = screen.requireView().findViewById<TextView>(R.id.tvPeriodDesc)!!
        shell.until { energy.text.toString() == shell.app.getString(R.string.usage_energy_kwh, "12.3") }
        assertTrue(android.graphics.Color.luminance(energy.currentTextColor) > 0.5f) // light on the navy screen
        assertTrue(screen.requireView().findViewById<TextView>(R.id.titleTV)!!.text.isNotEmpty())
    }
}
