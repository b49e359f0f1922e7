package io.dalvevio.android.home.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.hasScrollAction
import io.dalvevio.android.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/** H1: the charging tab shows the live charge status; max charge, once confirmed, reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun showsTheChargingStatusAndSwitchesToMaxCharge() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.backend.session.addProperty("mode", "SMART_CHARGE")
        shell.backend.session.add("power", obj("watt" to 7400))
        // pull to refresh: the home screen fetches the account as it now is
        shell.until { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }

        val charging = shell.app.getString(R.string.home_screen_charge_tile_header_charging_at, "7.4")
        shell.until { compose.onAllNodes(androidx.compose.ui.test.hasText(charging)).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText(shell.app.getString(R.string.max_charge_title)).performScrollTo().performClick()
        val turnOn = shell.app.getString(R.string.home_screen_turn_on_max_charge)
        shell.until { compose.onAllNodes(androidx.compose.ui.test.hasText(turnOn)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(turnOn).performClick()
        shell.until { shell.backend.requests.any { it.startsWith("PUT /v1/chargeSessions/session-1/rule") && "maxCharge=true" in it } }
    }
}
