package ui.tariff

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoSelectTariffScreen
import io.dalvevio.android.R
import io.dalvevio.android.electricity.ui.CustomTariffFragment
import org.junit.Ignore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** T3: "tariff not listed" opens the custom tariff editor, which takes the supplier's name and the standard rate. */
@Ignore("The test JVM ends (exit 1, no output) while a tariff screen is awaited in SingleActivity; see the tariffs report")
@RunWith(RobolectricTestRunner::class)
class CustomTariffJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun notListedOpensTheEditorWhichTakesTheSupplierAndRate() { MainShell().use { shell ->
        shell.navigate(GotoSelectTariffScreen("Supplier One", "supplier-1", false))
        compose.awaitText(shell, "Night saver")
        compose.onNodeWithText(text(R.string.tariffs_screen_tariff_not_listed)).click()
        shell.until { shell.screen is CustomTariffFragment }

        compose.awaitText(shell, text(R.string.custom_tariff_standard_rate_label))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("My Energy")
        compose.awaitText(shell, "My Energy")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("24.5")
        compose.awaitText(shell, "24.5")
        compose.onNodeWithText(text(R.string.custom_tariff_daylight_saving_on)).performScrollTo().click()
        compose.awaitText(shell, text(R.string.custom_tariff_daylight_saving_on_chip))
    } }
}
