/*
 * Resolves TextResource with asString inside Compose content. The test checks that arguments are
 * formatted into the string, that a null TextResource gives empty text, and that equality follows
 * the resource and its arguments.
 */
package app.charge.state

import androidx.compose.ui.test.junit4.createComposeRule
import com.google.android.material.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TextResourceTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `asString fills the arguments into the string and gives empty text for no resource`() {
        var filled = ""
        var missing = "not set"
        compose.setContent {
            // "%1$d/%2$d"
            filled = TextResource(R.string.character_counter_pattern, 3, 10).asString()
            missing = (null as TextResource?).asString()
        }
        // waitForIdle lets the composition run, so both variables hold the composed values before
        // the asserts.
        compose.waitForIdle()

        assertEquals("3/10", filled)
        assertEquals("", missing)
        assertEquals(TextResource(R.string.character_counter_pattern, 3, 10), TextResource(R.string.character_counter_pattern, 3, 10))
        assertNotEquals(TextResource(R.string.character_counter_pattern, 3, 10), TextResource(R.string.character_counter_pattern, 3, 11))
    }
}
