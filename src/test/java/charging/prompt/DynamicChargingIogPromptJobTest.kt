/*
 * Two prompt flows, each with a selected car seeded. The first opens the IOG prompt and follows
 * its FAQ link to WebViewFragment, checking the address passed in the fragment's "url" argument.
 * The second opens the dynamic-charging prompt, checks that its title is readable when rendered
 * and that the decline button exists, and taps Continue. It then waits for the backend user
 * settings to hold CHARGE_RULES_SETTABLE.
 */
package charging.prompt

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoDynamicChargingScreen
import app.navigation.GotoSmartChargingIntroScreen
import io.dalvevio.android.R
import io.dalvevio.android.common.ui.WebViewFragment
import io.dalvevio.android.home.ui.ownsSelectedCar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/**
 * H5: the IOG prompt explains dynamic charging; its FAQ link opens the FAQs in the app's web view. The dynamic-charging
 * prompt with a choice (as setup opens it while the charge-rule choice is open) turns charge rules on at the backend.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicChargingIogPromptJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theFaqLinkOpensTheFaqs() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.navigate(GotoSmartChargingIntroScreen)

        assertTrue(shell.screen is DynamicChargingIogPromptFragment)
        compose.onNodeWithText("Dynamic charging iog desc", substring = true).assertExists()
        compose.onNodeWithText("Dynamic charging iog faqs", substring = true).performClick()
        shell.until { shell.screen is WebViewFragment }
        // The FAQ address reaches WebViewFragment only as its "url" argument, so the test reads it
        // from there.
        assertEquals("https://energy-supplier.example/blog/smart-charger-faqs/", shell.screen!!.requireArguments().getString("url"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun continueOnTheDynamicChargingPromptTurnsChargeRulesOn() = MainShell().use { shell ->
        shell.backend.ownsSelectedCar()
        shell.navigate(GotoDynamicChargingScreen(false))

        assertTrue(shell.screen is DynamicChargingPromptFragment)
        // drawn and readable judge the rendered title pixels, which is why this test runs in
        // native graphics mode.
        assertTrue("the benefit titles read", drawn(compose.onNodeWithText(shell.app.getString(R.string.dynamic_charging_prompt_save_money_title), useUnmergedTree = true)).readable())
        // The decline button only has to be present; the test takes the Continue path.
        compose.onNodeWithText(shell.app.getString(R.string.dynamic_charging_prompt_no_thank_you_button_text), ignoreCase = true).assertExists()
        compose.onNodeWithText(shell.app.getString(R.string.action_continue), ignoreCase = true).performClick()
        // Continue writes the charge-rule setting to the backend user settings, and the wait ends
        // once it reads CHARGE_RULES_SETTABLE.
        shell.until { shell.backend.userSettings["calroLorConfigType"]?.asString == "CHARGE_RULES_SETTABLE" }
    }
}
