package testing

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.navigation.NavigationDestination
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/**
 * The app's main shell as the launcher leaves it: the backend stand-in runs on this machine, OhmeApp
 * (TestOhmeApp) has started, SingleActivity is created and injected by the app's own graph, and
 * screens are reached the way the app reaches them, through its NavigationHandler. Compose screens
 * are read with createEmptyComposeRule(). Use in `MainShell().use { shell -> ... }`.
 */
class MainShell : AutoCloseable {
    val backend = BackendStandIn().apply { start() }
    val app: OhmeApp = ApplicationProvider.getApplicationContext()
    private val controller = try {
        AndroidKeyStoreStandIn.install()
        Robolectric.buildActivity(SingleActivity::class.java).setup()
    } catch (e: Throwable) {
        backend.stop()
        throw e
    }
    val activity: SingleActivity get() = controller.get()

    init {
        idle()
    }

    fun navigate(destination: NavigationDestination) {
        activity.navigator.navigate(destination, activity)
        idle()
    }

    /** The screen in the shell's container. */
    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Runs the main looper until [done] holds (backend calls finish on other threads), at most [millis]. */
    fun until(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; backend saw ${backend.requests}" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Types [text] into the field [id] as a user does: focus, text, focus leaves (validators run on focus changes). */
    fun type(id: Int, text: String): EditText = activity.findViewById<EditText>(id)!!.apply {
        requestFocus()
        setText(text)
        clearFocus()
    }

    override fun close() {
        controller.pause().stop().destroy()
        backend.stop()
    }
}
