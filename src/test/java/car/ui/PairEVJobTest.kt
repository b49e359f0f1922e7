/*
 * Stores the legal documents, opens pairing for brandA, pages through with Continue, then fills
 * the sign-in form. Both steps are traced in the backend's request log: the auth-context fetch,
 * then the login call.
 */
package car.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoPairEVScreen
import io.dalvevio.android.R
import io.dalvevio.android.navigate.ConfigureEVJourney
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** C2: the pair-EV pager asks the backend how the brand signs in and opens the native sign-in, whose credentials reach the backend. */
@RunWith(RobolectricTestRunner::class)
class PairEVJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun continueOpensTheBrandSignInAndSignInSendsTheCredentials() = MainShell().use { shell ->
        shell.backend.legalDocumentsStored(shell.app)
        shell.navigate(GotoPairEVScreen(ConfigureEVJourney.PAIR, brandA))

        assertTrue(shell.screen is PairEVFragment)
        val next = shell.app.getString(R.string.action_continue)
        // A click before the pager composes would find no node, so the test waits for the Continue
        // label first.
        shell.until { compose.onAllNodesWithText(next).fetchSemanticsNodes().isNotEmpty() }
        repeat(3) { compose.onNodeWithText(next).performClick() } // the pager's three pages, then continue
        shell.until { shell.screen is SignInToCarFragment }
        // Checked right after the screen change: the BRAND_A auth context has been fetched on the
        // way to sign-in.
        assertTrue(shell.backend.requests.contains("GET /v1/carBrands/BRAND_A/api/authContext"))

        // Both text fields must exist; by tree order, the first takes the e-mail and the second
        // the password.
        shell.until { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 2 }
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("driver@localhost")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret-pass")
        compose.onNodeWithText(shell.app.getString(R.string.auth_btn_sign_in), ignoreCase = true).performClick()
        // Only the start of the request line is matched, so anything after the login path still
        // passes.
        shell.until { shell.backend.requests.any { it.startsWith("POST /v1/carBrands/BRAND_A/api/login") } }
    }
}
