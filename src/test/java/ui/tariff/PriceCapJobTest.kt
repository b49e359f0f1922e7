package ui.tariff

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performTextReplacement
import app.navigation.GotoPriceCapScreen
import io.dalvevio.android.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testing.MainShell

/** T5: a typed cap shows the slots that charge under it, and confirming saves the MAX_PRICE setting. */
@RunWith(RobolectricTestRunner::class)
class PriceCapJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun aTypedCapShowsItsSlotsAndConfirmSavesIt() { MainShell().use { shell ->
        shell.linkNightSaver(compose)
        shell.navigate(GotoPriceCapScreen)
        compose.awaitText(shell, text(R.string.enable_price_cap))

        compose.onNode(isToggleable()).click()
        shell.until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() } // the field is enabled with the switch
        compose.onNode(hasSetTextAction()).performTextReplacement("10")
        // the screen costs the amount a second after the last keystroke (the main looper's clock moves only when told)
        shell.until { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); shell.backend.requests.any { it.contains("electricityTariffs/tariff-2/checkMaxPriceTimeslots") && it.contains("maxPrice=10") } }
        // Night saver's 8p half hours until 05:00 charge under a 10p cap (the device clock is 12-hour).
        compose.awaitText(shell, "12:00 AM - 5:00 AM", substring = true)

        val before = shell.backend.requests.size
        compose.onNodeWithText(text(R.string.action_confirm_camel_case)).click()
        shell.until { shell.backend.userSettings["chargeSettings"]?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 } != null }
        val saved = shell.backend.userSettings["chargeSettings"].asJsonArray.single().asJsonObject
        assertEquals("MAX_PRICE", saved["type"].asString)
        assertEquals(10.0, saved["value"].asDouble, 0.0)
        assertTrue(saved["enabled"].asBoolean)
        // one confirm saves once: the settings that the save brings back don't save them again
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        assertEquals(1, shell.backend.requests.drop(before).count { it.substringBefore('?') == "PUT /v1/users/me/settings" })
    } }
}
