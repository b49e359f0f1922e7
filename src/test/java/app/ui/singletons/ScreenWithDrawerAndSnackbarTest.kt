/*
 * Hosts ScreenWithDrawerAndSnackbar alone, with a plain Application and a ConnectionFailure
 * notice. The test checks that the body and the snackbar text are both displayed. It then advances
 * the Compose test clock, so the dismissal callback fires without real waiting.
 */
package app.ui.singletons

import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.charge.state.ConnectionFailure
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenWithDrawerAndSnackbarTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a connection failure shows as a snackbar over the screen and its dismissal is reported`() {
        // A counter rather than a flag, so that a dismissal reported twice fails the final check.
        var dismissed = 0
        compose.setContent {
            // Named the way the screens name the slots: content, notify, onSnackbarDismissed.
            ScreenWithDrawerAndSnackbar(
                content = { Text("screen body") },
                notify = ConnectionFailure,
                onSnackbarDismissed = { dismissed++ },
            )
        }

        compose.onNodeWithText("screen body").assertIsDisplayed()
        compose.onNodeWithText("Connection failure").assertIsDisplayed()
        assertEquals(0, dismissed)

        // A short snackbar goes away after 4 s and the screen is told.
        compose.mainClock.advanceTimeBy(5_000)
        compose.waitForIdle()
        // Exactly one call is expected, so a dismissal reported more than once would fail here.
        assertEquals(1, dismissed)
    }
}
