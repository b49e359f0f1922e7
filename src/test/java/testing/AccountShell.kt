package testing

import android.os.Bundle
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
 * MainShell's twin for the account screens (A4-A7) while the charging tab (HomeFragment) has no
 * injector in this branch: SingleActivity is created and injected by the app's graph as a restored
 * activity (an empty saved state), so it does not open the charging tab first; screens are reached
 * through its NavigationHandler and its bottom navigation as MainShell does. Once HomeFragment is
 * injected, MainShell() replaces AccountShell() one for one.
 */
class AccountShell : AutoCloseable {
    val backend = BackendStandIn().apply { start() }
    val app: OhmeApp = ApplicationProvider.getApplicationContext()
    private val controller = try {
        AndroidKeyStoreStandIn.install()
        Robolectric.buildActivity(SingleActivity::class.java).setup(Bundle())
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

    val screen: Fragment? get() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    fun until(millis: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; backend saw ${backend.requests}" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    fun idle() = ShadowLooper.idleMainLooper()

    override fun close() {
        controller.pause().stop().destroy()
        backend.stop()
    }
}
