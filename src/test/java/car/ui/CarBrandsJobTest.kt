package car.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation.GotoCarBrandsScreen
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** C1: the brands come from the backend, the search narrows them, and a brand without a car API goes on to its models. */
@RunWith(RobolectricTestRunner::class)
class CarBrandsJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun searchNarrowsTheBrandsAndABrandWithoutApiOpensItsModels() = MainShell().use { shell ->
        shell.navigate(GotoCarBrandsScreen(isOnboarding = true))

        assertTrue(shell.screen is CarBrandsFragment)
        shell.until { compose.onAllNodesWithText("Brand A").fetchSemanticsNodes().isNotEmpty() }
        // the brands' logos come from the backend: a name stands beside its logo
        shell.until { coil.Coil.imageLoader(shell.app).memoryCache!!.keys.count { "/logos/BRAND_" in it.key } == 2 }
        val name = compose.onNodeWithText("Brand A", useUnmergedTree = true)
        shell.until { name.fetchSemanticsNode().boundsInWindow.let { it.left > 0 && it.left < shell.activity.window.decorView.width / 3 } }
        compose.onNode(hasSetTextAction()).performTextInput("brand b")
        shell.until { compose.onAllNodesWithText("Brand A").fetchSemanticsNodes().isEmpty() }

        compose.onNodeWithText("Brand B").performClick()
        shell.until { shell.screen is SelectCarModelFragment }
    }
}
