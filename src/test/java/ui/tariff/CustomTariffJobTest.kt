package ui.tariff

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoSelectTariffScreen
import io.dalvevio.android.R
import io.dalvevio.android.electricity.ui.CustomTariffFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** T3: "tariff not listed" opens the custom tariff editor, which takes the supplier's name and the standard rate and saves them. */
@RunWith(RobolectricTestRunner::class)
class CustomTariffJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun notListedOpensTheEditorWhichTakesTheSupplierAndRate() { MainShell().use { shell ->
        shell.navigate(GotoSelectTariffScreen("Supplier One", "supplier-1", false))
        compose.awaitText(shell, "Night saver")
        compose.onNodeWithText(text(R.string.tariffs_screen_tariff_not_listed)).click()
        shell.until { shell.screen is CustomTariffFragment }

        compose.awaitText(shell, text(R.string.electricity_tariff_price_variable_price_title))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("My Energy")
        compose.awaitText(shell, "My Energy")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("24.5")
        compose.awaitText(shell, "24.5")
        compose.onNodeWithText(text(R.string.custom_tariff_daylight_saving_on)).performScrollTo().click()
        compose.awaitText(shell, text(R.string.custom_tariff_daylight_saving_on_chip))

        // Save posts the tariff; the success page follows.
        compose.onNodeWithText(text(R.string.action_save_capitals)).click()
        shell.until { shell.screen is TariffSuccessFragment }
        assertEquals(1, shell.backend.requests.count { it.startsWith("POST") && it.contains("v1/users/me/custom-tariff") })
        val posted = shell.backend.currentTariff.asJsonObject
        assertEquals("My Energy", posted["supplierDisplayName"].asString)
        assertEquals(true, posted["dstSensitive"].asBoolean)
    } }
}
