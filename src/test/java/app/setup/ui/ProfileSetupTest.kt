package app.setup.ui

import android.app.Application
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.UserSetupState
import testing.testReporter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import setup.compose.ProfileSetupScreen
import setup.viewmodel.ProfileScreenState
import setup.viewmodel.ProfileSetupViewModel

/** A3: profile setup lists only the steps the user has not completed, and Get started carries on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileSetupTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun outstandingStepsAreListedAndGetStartedCarriesOn() {
        val viewModel = ProfileSetupViewModel(testReporter())
        viewModel.loadProfileSetup(
            UserSetupState(
                address = State.COMPLETED,
                tariff = State.NOT_STARTED,
                car = State.STARTED,
                charger = State.COMPLETED,
                calroLorConfigTypePrompt = State.COMPLETED,
                pendingLegalDocuments = emptyList(),
            ),
            "Sam",
        )
        var getStarted = 0
        compose.setContent {
            val state by viewModel.currentPageState.collectAsState()
            ProfileSetupScreen(state as ProfileScreenState) { getStarted++ }
        }

        compose.onNodeWithText("Profile setup energy tariff").assertIsDisplayed()
        compose.onNodeWithText("Profile setup car make model").assertIsDisplayed()
        compose.onAllNodesWithText("Profile setup change address").assertCountEquals(0)
        compose.onAllNodesWithText("Profile setup charger id").assertCountEquals(0)

        compose.onNodeWithText("Profile setup get started", ignoreCase = true).performClick()
        assertEquals(1, getStarted)
    }
}
