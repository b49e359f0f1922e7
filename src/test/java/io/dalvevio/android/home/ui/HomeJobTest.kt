package io.dalvevio.android.home.ui

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.hasScrollAction
import io.dalvevio.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn.Companion.obj
import testing.MainShell

/**
 * H1: the charging tab shows the charge target set while unplugged and keeps a chosen solar preset; plugged in, it
 * shows the live charge status and the preset chosen for the session in progress; max charge, once confirmed, reaches
 * the backend and the tile keeps the session's rule.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun MainShell.sees(matcher: androidx.compose.ui.test.SemanticsMatcher) = until { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Waits until the app has read [reread] after sending [sent] the [times]th time, and a moment more for the screen to follow. */
    private fun MainShell.settlesAfter(sent: String, reread: String, times: Int = 1) {
        until { backend.requests.count { sent in it } >= times && backend.requests.takeLastWhile { sent !in it }.contains(reread) }
        val settled = System.currentTimeMillis() + 1500
        until { System.currentTimeMillis() > settled }
    }

    /** Pull to refresh (from the screen's top) until the home screen fetches the account as it now is. */
    private fun MainShell.refresh() {
        val fetched = backend.requests.count { "users/me/account" in it }
        until(60_000) { compose.onAllNodes(hasScrollAction())[0].performTouchInput { swipeDown() }; backend.requests.count { "users/me/account" in it } > fetched }
    }

    @Test
    fun showsTheChargingStatusAndSwitchesToMaxCharge() = MainShell { ownsSelectedCar(); userSettings.addProperty("calroLorConfigType", "CHARGE_RULES_SETTABLE") }.use { shell ->
        // the loading indicator shows until the home has loaded; a first visit with several cars allowed shows the multicar tooltip
        shell.sees(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
        shell.sees(hasText(shell.app.getString(R.string.home_screen_multicar_tooltip_title)))
        // unplugged: a charge target of 65 % is the next session's and shows on the tile
        val target = shell.app.getString(R.string.home_screen_charge_target_label_with_soc)
        shell.sees(hasText(target))
        compose.onNodeWithText(target).performScrollTo().performClick()
        val confirm = shell.app.getString(R.string.action_confirm_camel_case)
        shell.sees(hasText(confirm))
        compose.onNode(hasSetTextAction()).performTextReplacement("65")
        compose.onAllNodesWithText(confirm).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        shell.sees(hasText("65%"))
        shell.until { compose.onAllNodesWithText(confirm).fetchSemanticsNodes().isEmpty() }

        // solar charging on: Solar Max, once chosen, stays chosen, and Boost can be chosen again
        shell.backend.chargerSettings.addProperty("solarMode", "PURE_SOLAR")
        shell.refresh()
        val solarMax = shell.app.getString(R.string.Solar_ChargingScreen_ChargingType_SolarMax)
        val solarBoost = shell.app.getString(R.string.Solar_ChargingScreen_ChargingType_SolarBoost)
        shell.sees(hasText(solarMax))
        compose.onNodeWithText(solarMax).performScrollTo().performClick()
        shell.settlesAfter("chargeRules/presets/SOLAR_MAX", "GET /v1/chargeSessions/nextSessionInfo")
        shell.sees(hasText(solarMax) and isSelected())
        compose.onNodeWithText(solarBoost).performScrollTo().performClick()
        shell.until { "DELETE /v1/chargeRules/presets" in shell.backend.requests }

        shell.backend.session.addProperty("mode", "SMART_CHARGE")
        shell.backend.session.add("power", obj("watt" to 7400))
        shell.refresh()
        shell.sees(hasText(shell.app.getString(R.string.home_screen_charge_tile_header_charging_at, "7.4")))
        // the car charging: Solar Max, and then Boost, apply to the session in progress, whose rule the buttons show
        compose.onNodeWithText(solarMax).performScrollTo().performClick()
        shell.settlesAfter("chargeRules/presets/SOLAR_MAX", "GET /v1/chargeSessions/nextSessionInfo", times = 2)
        shell.sees(hasText(solarMax) and isSelected())
        compose.onNodeWithText(solarBoost).performScrollTo().performClick()
        shell.settlesAfter("DELETE /v1/chargeRules/presets", "GET /v1/chargeSessions/nextSessionInfo", times = 2)
        shell.sees(hasText(solarBoost) and isSelected())

        shell.backend.chargerSettings.addProperty("solarMode", "IGNORE")
        shell.refresh()
        shell.until { compose.onAllNodesWithText(solarMax).fetchSemanticsNodes().isEmpty() }

        compose.onNodeWithText(shell.app.getString(R.string.max_charge_title)).performScrollTo().performClick()
        val turnOn = shell.app.getString(R.string.home_screen_turn_on_max_charge)
        shell.sees(hasText(turnOn))
        compose.onNodeWithText(turnOn).performClick()
        shell.until { shell.backend.requests.any { it.startsWith("PUT /v1/chargeSessions/session-1/rule") && "maxCharge=true" in it } }
        // the app reads the session back; its tile keeps the session's rule (65 %), not "dumb charging 0%"
        shell.settlesAfter("maxCharge=true", "GET /v1/chargeSessions")
        assertTrue(compose.onAllNodesWithText(shell.app.getString(R.string.home_screen_charge_target_label_dumb_charging)).fetchSemanticsNodes().isEmpty())
        shell.sees(hasText("65%"))
    }
}
