/*
 * Opens model selection for brandB in the ADD journey, picks model B1, and checks that the success
 * page shows and that the backend now holds exactly that one car.
 */
package car.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.navigation.GotoSelectCarScreen
import io.dalvevio.android.navigate.ConfigureEVJourney
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.MainShell

/** C3: a brand's models come from the backend; picking one adds that car to the account and shows the success page. */
@RunWith(RobolectricTestRunner::class)
class SelectCarModelJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun pickingAModelAddsTheCar() = MainShell().use { shell ->
        shell.navigate(GotoSelectCarScreen(brandB, ConfigureEVJourney.ADD))

        // The models come from the backend, so the test waits for B1 to be listed before tapping
        // it.
        shell.until { compose.onAllNodesWithText("B1", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("B1", substring = true).performClick()

        shell.until { shell.screen is CarConfigSuccessFragment }
        // Mapping every stored car to its modelId and expecting a one-element list proves a single
        // add of model-b1.
        assertEquals(listOf("model-b1"), shell.backend.cars.values.map { it["modelId"].asString })
    }
}
