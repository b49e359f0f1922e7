package ui.tariff

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performTextInput
import io.dalvevio.android.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/** T1: the tariff intro leads to the backend's suppliers, which narrow by search; a supplier opens its tariffs. */
@RunWith(RobolectricTestRunner::class)
class TariffSuppliersJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun introLeadsToSuppliersThatNarrowBySearchAndOpenTheirTariffs() { MainShell().use { shell ->
        shell.activity.navigator.showSubscriptionScreen(shell.activity)
        shell.idle()
        // The intro's view model asks the backend for the suppliers before "add your tariff" can decide where to go.
        shell.until { shell.backend.requests.count { it.startsWith("GET") && it.contains("v1/electricitySuppliers") } >= 1 }
        repeat(20) { Thread.sleep(25); shell.idle() }
        compose.onNodeWithText(text(R.string.electricity_tariff_intro_desc)).assertExists()
        compose.onNodeWithText(text(R.string.electricity_tariff_add_your_tariff)).click()
        shell.until { shell.screen is TariffSuppliersFragment }

        compose.awaitText(shell, "Supplier Two")
        compose.onNodeWithText("Supplier One").assertIsDisplayed()
        // the suppliers' logos come from the backend; their names read on the list
        shell.until { coil.Coil.imageLoader(shell.app).memoryCache!!.keys.count { "/logos/supplier-" in it.key } == 2 }
        assertTrue(drawn(compose.onNodeWithText("Supplier One", useUnmergedTree = true)).readable())
        compose.onNodeWithText(text(R.string.electricity_provider_is_not_listed)).assertIsDisplayed()
        compose.onNode(hasSetTextAction()).performTextInput("two")
        compose.onNodeWithText("Supplier One").assertDoesNotExist()

        compose.onNodeWithText("Supplier Two").click()
        shell.until { shell.screen is SelectTariffFragment }
        compose.awaitText(shell, "Standard")
    } }
}
