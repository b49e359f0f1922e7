package io.dalvevio.android

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.navigation.SolarInfoUrlState
import help.ui.HelpFragment
import io.dalvevio.android.common.ui.WebViewFragment
import io.dalvevio.android.home.ui.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testing.MainShell
import testing.backdrop
import testing.drawn

/** The main shell (SingleActivity from the graph): S3 tabs and back, and a push opened from its notification (B1); S6 help centre and web pages. */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun keepTheJvm() {
        // Crashlytics' handler ends the JVM on any uncaught exception, and the real Firebase Sessions SDK
        // throws one on a background thread under Robolectric (its lifecycle service has no messenger).
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in $t: $e") }
    }

    private fun MainShell.back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** S3: a tab shows its screen; back returns to the charging tab, and back there leaves the app. */
    @Test
    fun tabsSwitchAndBackReturnsToChargingThenLeaves() = MainShell().use { shell ->
        val tabs = shell.activity.getBottomNav()
        assertTrue(shell.screen is HomeFragment)

        tabs.selectedItemId = R.id.help
        shell.idle()
        assertTrue(shell.screen is HelpFragment)

        shell.back()
        assertEquals(R.id.charging, tabs.selectedItemId)
        assertTrue(shell.screen is HomeFragment)
        assertFalse(shell.activity.isFinishing)

        shell.back()
        assertTrue(shell.activity.isFinishing)
    }

    /** S3 with B1: a push opened from its notification shows its message in a snackbar, which reads on its bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPushOpenedFromItsNotificationShowsItsMessage() = MainShell().use { shell ->
        val push = android.os.Bundle().apply {
            mapOf("google.message_id" to "push-9", "msgType" to "GENERIC", "msgId" to "msg-9", "title" to "Cheap power", "fallbackMsg" to "Plug in tonight").forEach { (k, v) -> putString(k, v) }
        }
        Robolectric.buildActivity(SingleActivity::class.java, shell.launch().putExtras(push)).setup().use { opened ->
            var message: android.widget.TextView? = null
            shell.until { opened.get().findViewById<android.widget.TextView>(R.id.snackbarMessageTV)?.takeIf { it.text == "Plug in tonight" }?.also { message = it } != null }
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the bar comes in
            val bar = drawn(message!!.parent as View).backdrop()
            assertTrue("the message reads on its bar", Math.abs(bar - android.graphics.Color.luminance(message!!.currentTextColor)) >= 0.4f)
        }
    }

    /** S6: the help tab shows the help centre; other pages open in the web view, and back walks its history first. */
    @Test
    fun helpCentreAndWebPagesGoBackThroughHistory() = MainShell().use { shell ->
        shell.activity.getBottomNav().selectedItemId = R.id.help
        shell.idle()
        compose.onNodeWithText(shell.app.getString(R.string.help_desk_landing_page_full_width_title)).assertExists()

        val url = "https://localhost/solar"
        shell.navigate(SolarInfoUrlState(url))
        assertTrue(shell.screen is WebViewFragment)
        val web = webView(shell.screen!!.requireView())
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        shadowOf(web).setCanGoBack(true)
        shell.back()
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(shell.screen is WebViewFragment)

        shadowOf(web).setCanGoBack(false)
        shell.back()
        assertTrue(shell.screen is HelpFragment)
    }

    private fun webView(view: View): WebView = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { webView(view.getChildAt(it)) }.getOrNull() }
        else -> error("no web view")
    }
}
