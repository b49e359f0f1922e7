package io.dalvevio.android.car.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation.GotoCarTechSpecsScreen
import io.dalvevio.android.R
import io.dalvevio.android.car.model.CarExtraTechSpecs
import io.dalvevio.android.setting.model.DistanceUnit
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.drawn
import testing.readable

/** C7: the tech-specs menu opens the range details, which show the known range and "--" for the unknown ones. */
@RunWith(RobolectricTestRunner::class)
class TechSpecsJobTest {
    /** The home a car-less account lands on shows its loading indicator, whose endless animation the rule stops so the looper idles. */
    @get:Rule val compose = createEmptyComposeRule()


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun rangeDetailsShowKnownValuesAndDashesForMissingOnes() = MainShell().use { shell ->
        val specs = CarExtraTechSpecs(0, "EVDB", "1", 60000, 57000, null, null, null, null, null, 412f,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
        shell.navigate(GotoCarTechSpecsScreen(specs, DistanceUnit.KM))

        assertTrue(shell.screen is TechSpecsMenuFragment)
        // the menu rows are labelled
        assertTrue(texts(shell.screen!!.requireView()).containsAll(listOf(R.string.layout_label_tech_specs_range, R.string.layout_label_tech_specs_performance, R.string.layout_label_tech_specs_battery).map { shell.app.getString(it) }))
        shell.screen!!.requireView().findViewById<View>(R.id.rangeSubmenuRow)!!.performClick()
        shell.idle()

        assertTrue(shell.screen is TechSpecsDetailFragment)
        val texts = texts(shell.screen!!.requireView())
        assertTrue(texts.toString(), "412" in texts)
        assertTrue(texts.toString(), "--" in texts)
        // a striped row's label reads on its stripe
        val striped = shell.screen!!.requireView().findViewById<View>(R.id.highwayColdWeatherRow)!!
        assertTrue(drawn(striped.findViewById<View>(R.id.techSpecsTitleTV)!!).readable())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
