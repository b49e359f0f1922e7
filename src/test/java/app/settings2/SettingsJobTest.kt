package app.settings2

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.google.firebase.auth.FirebaseAuth
import io.dalvevio.android.R
import io.dalvevio.android.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testing.MainShell
import testing.backdrop
import testing.drawn
import testing.knobShows
import testing.readable

/** A7: the settings tab of the main shell (SingleActivity) shows the account, saves the distance unit and signs out. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun settingsTabSavesTheDistanceUnitAndSignsOutRemovingThePushToken() = MainShell().use { shell ->
        val email = "a7.user@localhost"
        shell.backend.user.addProperty("email", email)
        check(FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret").isSuccessful)
        // The charging tab's refresh (AppInitializer) stores the account, charger, cars and tariff the settings
        // show; leaving the tab cancels it, so the user opens settings once it is done (its last call).
        shell.until { shell.backend.requests.any { it.startsWith("GET /v1/app-pre-login/legal-documents") } }
        shell.activity.bottomNav.selectedItemId = R.id.settings
        shell.idle()
        assertTrue(shell.screen is SettingsFragment)
        shell.until { shows("Test User") }

        compose.onNodeWithText("Distance unit km", ignoreCase = true).performScrollTo().performClick()
        shell.until { shell.backend.requests.any { it.startsWith("PUT /v1/users/me/settings") } }
        assertEquals("METRIC", shell.backend.userSettings["unitSystem"].asString)
        // the chosen unit (km) is the filled segment, and both units read on theirs
        shell.until { compose.onAllNodes(hasText("Distance unit km", ignoreCase = true) and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        val (km, mile) = listOf("km", "mile").map { drawn(compose.onNodeWithText("Distance unit $it", ignoreCase = true, useUnmergedTree = true)) }
        assertTrue("km is filled, mile is not; both read", km.backdrop() > mile.backdrop() && km.readable() && mile.readable())
        // the notification switch shows the stored value (on), its knob seen on the track: a tap turns it off
        val notifications = compose.onNode(androidx.compose.ui.test.isToggleable()).performScrollTo()
        assertTrue("the on switch shows its knob", drawn(notifications).knobShows())
        notifications.performClick()
        shell.until { !shell.backend.userSettings["pushNotificationsEnabled"].asBoolean }

        compose.onNodeWithText("Setting sign out title", ignoreCase = true).performScrollTo().performClick()
        compose.onNodeWithText("OK", ignoreCase = true).performClick()

        // Earlier starts (the charging tab's permission request) are passed over.
        var next: android.content.Intent? = null
        shell.until {
            generateSequence { shadowOf(shell.activity).nextStartedActivity }
                .firstOrNull { it.component?.className == SplashActivity::class.java.name }?.also { next = it } != null
        }
        assertTrue(next!!.getBooleanExtra("show_auth_screen", false))
        assertNull(FirebaseAuth.getInstance().currentUser)
        // the push token leaves the backend with the user
        shell.until { shell.backend.requests.any { it.startsWith("DELETE /v1/users/me/devices/") && it.endsWith("/pmToken") } }
    }

    /** An account that holds one car, with none added yet, sees its settings. */
    @Test
    fun aOneCarAccountWithoutACarSeesItsSettings() = MainShell { multipleCars = false }.use { shell ->
        shell.until { shell.backend.requests.any { it.startsWith("GET /v1/app-pre-login/legal-documents") } }
        shell.activity.bottomNav.selectedItemId = R.id.settings
        shell.idle()
        shell.until { shows("Test User") }
    }
}
