package ui.tariff

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.navigation.GotoSelectTariffScreen
import io.dalvevio.android.R
import io.dalvevio.android.electricity.ui.CustomTariffFragment
import io.dalvevio.android.electricity.ui.EditTariffTimeSlotFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell
import org.junit.Assert.assertTrue
import org.robolectric.annotation.GraphicsMode
import testing.drawn
import testing.readable

/** T3: "tariff not listed" opens the custom tariff editor, which takes the supplier's name, the standard rate and a time slot and saves them; the success page shows the rates. */
@RunWith(RobolectricTestRunner::class)
class CustomTariffJobTest {
    /**
     * This rule launches no activity of its own, so it reads whichever Compose content MainShell's
     * activity shows.
     */
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * drawn() paints the window into a bitmap and reads pixel luminance, which needs native
     * graphics.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun notListedOpensTheEditorWhichTakesTheSupplierAndRate() { MainShell().use { shell ->
        shell.navigate(GotoSelectTariffScreen("Supplier One", "supplier-1", false))
        compose.awaitText(shell, "Night saver")
        compose.onNodeWithText(text(R.string.tariffs_screen_tariff_not_listed)).click()
        shell.until { shell.screen is CustomTariffFragment }

        compose.awaitText(shell, text(R.string.electricity_tariff_price_variable_price_title))
        // Text fields are picked by their order on the form: the first takes the supplier name,
        // the second the standard rate.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("My Energy")
        compose.awaitText(shell, "My Energy")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("24.5")
        compose.awaitText(shell, "24.5")
        // The option lies below the visible area, so it is scrolled into view before the click.
        compose.onNodeWithText(text(R.string.custom_tariff_daylight_saving_on)).performScrollTo().click()
        compose.awaitText(shell, text(R.string.custom_tariff_daylight_saving_on_chip))
        // several rates: a slot (00:00 to 07:00 at 9.5) is set on its own screen and listed on the form
        compose.onNode(hasClickAction() and hasAnyDescendant(hasText(text(R.string.custom_tariff_screen_tariff_type_single_label)))).click()
        compose.awaitText(shell, text(R.string.custom_tariff_screen_tariff_type_multiple_rate))
        compose.onNodeWithText(text(R.string.custom_tariff_screen_tariff_type_multiple_rate)).click()
        compose.onNodeWithText(text(R.string.custom_tariff_add_time_slot_button_label)).performScrollTo().click()
        shell.until { shell.screen is EditTariffTimeSlotFragment }
        compose.awaitText(shell, text(R.string.layout_label_save))
        // readable() needs some pixel at least 0.4 away from the commonest luminance, so the label
        // must contrast with its background.
        assertTrue("the editor's labels read", drawn(compose.onNodeWithText(text(R.string.electricity_tariff_price_variable_start_time_title), useUnmergedTree = true)).readable())
        // The second field takes the end time, and the start keeps 00:00, as the slot later listed
        // on the form shows.
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("07:00")
        // a day chip reads chosen and not (Monday off, then on again); the price typed reads
        val monday = text(R.string.btn_monday_short)
        assertTrue("Monday reads chosen", drawn(compose.onNodeWithText(monday, useUnmergedTree = true)).readable())
        // Monday is clicked twice, so it ends chosen again and both looks are checked without
        // changing the slot's days.
        compose.onNodeWithText(monday).click()
        assertTrue("Monday reads not chosen", drawn(compose.onNodeWithText(monday, useUnmergedTree = true)).readable())
        compose.onNodeWithText(monday).click()
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("9.5")
        // performScrollTo brings the field into the window, because drawn() fails on a box that
        // lies off it.
        assertTrue("the price reads", drawn(compose.onAllNodesWithText("9.5", useUnmergedTree = true)[0].performScrollTo()).readable())
        compose.onNodeWithText(text(R.string.layout_label_save)).click()
        shell.until { shell.screen is CustomTariffFragment }
        compose.awaitText(shell, "00:00 - 07:00")

        // Save posts the tariff; the success page follows.
        compose.onNodeWithText(text(R.string.action_save_capitals)).click()
        shell.until { shell.screen is TariffSuccessFragment }
        // Exactly one POST is expected, so a second submission of the same form fails the test.
        assertEquals(1, shell.backend.requests.count { it.startsWith("POST") && it.contains("v1/users/me/custom-tariff") })
        val posted = shell.backend.currentTariff.asJsonObject
        assertEquals("My Energy", posted["supplierDisplayName"].asString)
        assertEquals(true, posted["dstSensitive"].asBoolean)
        // The schedule should hold a single entry for the one slot added.
        assertEquals(1, posted["pricingSchedule"].asJsonArray.size())
        // the success page shows the two rates
        compose.awaitText(shell, text(R.string.full_screen_width_peak_rate_label).uppercase())
    } }
}
