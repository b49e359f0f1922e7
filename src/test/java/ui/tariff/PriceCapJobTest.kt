package ui.tariff

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.navigation.GotoPriceCapScreen
import io.dalvevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** T5: a typed cap shows the slots that charge under it, and confirming saves the MAX_PRICE setting. */
@Ignore("The screen waits for the charge status (TariffInfoProvider = ChargeBannerStateFlow combines observeChargeSession and the rule/charger state); in the shell none is stored: ChargeStatusMonitor gets its websocket service but no connection event ever arrives, and its polling waits 30 s")
@RunWith(RobolectricTestRunner::class)
class PriceCapJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aTypedCapShowsItsSlotsAndConfirmSavesIt() { MainShell().use { shell ->
        shell.linkNightSaver(compose)
        shell.navigate(GotoPriceCapScreen)
        compose.awaitText(shell, text(R.string.enable_price_cap))

        compose.onNode(isToggleable()).click()
        compose.onNode(hasSetTextAction()).performTextReplacement("10")
        shell.until { shell.backend.requests.any { it.contains("electricityTariffs/tariff-2/checkMaxPriceTimeslots") && it.contains("maxPrice=10") } }
        // Night saver's 8p half hours until 05:00 charge under a 10p cap (the device clock is 12-hour).
        compose.awaitText(shell, "12:00 AM - 5:00 AM", substring = true)

        compose.onNodeWithText(text(R.string.action_confirm_camel_case)).performScrollTo().click()
        shell.until { shell.backend.userSettings["chargeSettings"]?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 } != null }
        val saved = shell.backend.userSettings["chargeSettings"].asJsonArray.single().asJsonObject
        assertEquals("MAX_PRICE", saved["type"].asString)
        assertEquals(10.0, saved["value"].asDouble, 0.0)
        assertTrue(saved["enabled"].asBoolean)
    } }
}
