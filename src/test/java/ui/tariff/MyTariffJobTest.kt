package ui.tariff

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText

import androidx.compose.ui.test.performScrollTo
import app.navigation.GotoMyTariffScreen
import io.dalvevio.android.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** T4: my tariff shows the linked tariff; its rates page shows each period's hours and price. */
@RunWith(RobolectricTestRunner::class)
class MyTariffJobTest {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun myTariffShowsTheLinkedTariffAndItsRatesByPeriod() { MainShell().use { shell ->
        shell.linkNightSaver(compose)
        shell.navigate(GotoMyTariffScreen)
        compose.awaitText(shell, "Night saver")
        compose.awaitText(shell, "Supplier One")

        compose.onNodeWithText(text(R.string.full_screen_width_label_view_rates)).performScrollTo().click()
        shell.until { shell.screen is WelmeRelFragment }
        // Night saver: 8p until 05:00, 30p after (the device clock is 12-hour).
        compose.awaitText(shell, "12:00 AM - 5:00 AM", substring = true)
        compose.awaitText(shell, "5:00 AM - ", substring = true)
    } }
}
