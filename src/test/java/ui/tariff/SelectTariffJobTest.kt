package ui.tariff

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performTextInput
import app.navigation.GotoSelectTariffScreen
import io.dalvevio.android.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** T2: a supplier's tariffs come from the backend and narrow by search; the chosen one is linked and the success page shows it, its rates in the plural of a main unit. */
@RunWith(RobolectricTestRunner::class)
class SelectTariffJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun theChosenTariffIsLinkedAndShownOnTheSuccessPage() { MainShell().use { shell ->
        shell.navigate(GotoSelectTariffScreen("Supplier One", "supplier-1", false))
        compose.awaitText(shell, "Night saver")
        compose.onNodeWithText("Flat").assertIsDisplayed()
        compose.onNode(hasSetTextAction()).performTextInput("night")
        compose.onNodeWithText("Flat").assertDoesNotExist()

        compose.onNodeWithText("Night saver").click()
        shell.until { shell.screen is TariffSuccessFragment }
        assertEquals("tariff-2", shell.backend.currentTariff.asJsonObject["id"].asString)
        assertEquals(1, shell.backend.requests.count { it.startsWith("POST") && it.contains("v1/users/me/electricitySuppliers/supplier-1/electricityTariffs/tariff-2") })
        // The success page names the tariff and its supplier ("By " + supplier); the list's own title leaves with its screen.
        val bySupplier = text(R.string.by_prefix) + "Supplier One"
        compose.awaitText(shell, bySupplier)
        compose.onNodeWithText(bySupplier).assertIsDisplayed()
        compose.awaitText(shell, "Night saver")
    } }

    @Test
    fun aCountryPricedInTheMainUnitShowsItsPluralName() { MainShell { countries[0].asJsonObject.addProperty("showMainUnitForTariffPrices", true) }.use { shell ->
        shell.linkNightSaver(compose)
        compose.awaitText(shell, "British pounds per kWh")
    } }
}
