package testing

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import androidx.test.core.app.ApplicationProvider
import app.navigation.NavigationDestination
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import io.dalvevio.android.splash.ui.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/**
 * The app's main shell as the launcher leaves it: the backend stand-in runs on this machine, OhmeApp
 * (TestOhmeApp) has started, the launcher (SplashActivity) has routed a signed-in returning user to
 * SingleActivity, which is created and injected by the app's own graph, and
 * screens are reached the way the app reaches them, through its NavigationHandler. Compose screens
 * are read with createEmptyComposeRule(). Use in `MainShell().use { shell -> ... }`.
 */
class MainShell(
    /** The account as the user left it before this start (e.g. a car added earlier), set on the stand-in before the app loads it. */
    account: BackendStandIn.() -> Unit = {},
) : AutoCloseable {
    val backend = BackendStandIn().apply { account(); start() }
    val app: OhmeApp = ApplicationProvider.getApplicationContext()
    private val controller = try {
        AndroidKeyStoreStandIn.install()
        signIn()
        // a returning user (legal documents accepted, setup complete) starts the launcher, which loads the
        // user and hands on to SingleActivity
        backend.legalDocuments.forEach { backend.acceptedLegalDocuments += it.asJsonObject["documentType"].asString }
        app.preferencesRepository.putBoolean("setup_complete_when_last_online", true)
        Robolectric.buildActivity(SingleActivity::class.java, launch()).setup()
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
    fun until(millis: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; backend saw ${backend.requests}" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    /**
     * The user starts the app again from the launcher (SplashActivity routes as at any start): the intent of
     * the activity Splash starts next.
     */
    fun launch(): Intent {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup()
        var next: Intent? = null
        until { shadowOf(splash.get()).nextStartedActivity?.also { next = it } != null }
        splash.pause().stop().destroy()
        return next!!
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** The user leaves the app and comes back to it (the activity pauses and resumes). */
    fun returnToApp() {
        controller.pause().resume()
        idle()
    }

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

/** A signed-in user, as the app has one after sign-in (the Firebase Auth stand-in keeps it for the test JVM). */
fun signIn() {
    FirebaseAuth.getInstance().signInWithEmailAndPassword("test.user@localhost", "secret")
}

/** The luminance of each pixel in [node]'s box (rows), as its window draws it now (tests in GraphicsMode NATIVE). */
fun drawn(node: androidx.compose.ui.test.SemanticsNodeInteraction): List<List<Float>> = node.fetchSemanticsNode().let { n ->
    val box = n.boundsInWindow
    drawn((n.root as androidx.compose.ui.platform.ViewRootForTest).view.rootView, android.graphics.Rect(box.left.toInt(), box.top.toInt(), box.right.toInt(), box.bottom.toInt()))
}

/** The luminance of each pixel in [box] (rows) of [root] drawn now. */
fun drawn(root: android.view.View, box: android.graphics.Rect): List<List<Float>> {
    val shot = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
    check(box.intersect(0, 0, root.width, root.height)) { "$box is off the window" }
    return (box.top until box.bottom).map { y -> (box.left until box.right).map { x -> android.graphics.Color.luminance(shot.getPixel(x, y)) } }
}

/** The commonest luminance (to a tenth) of drawn pixels: what lies behind a text. */
fun List<List<Float>>.backdrop(): Float = flatten().groupingBy { Math.round(it * 10) }.eachCount().maxByOrNull { it.value }!!.key / 10f

/** A text drawn in these pixels reads: some of them are at least 0.4 lighter or darker than its backdrop. */
fun List<List<Float>>.readable(): Boolean = backdrop().let { back -> flatten().any { Math.abs(it - back) >= 0.4f } }

/** The luminance of each pixel in [view]'s box (rows), as its window draws it now. */
fun drawn(view: android.view.View): List<List<Float>> = IntArray(2).let { xy ->
    view.getLocationInWindow(xy)
    drawn(view.rootView, android.graphics.Rect(xy[0], xy[1], xy[0] + view.width, xy[1] + view.height))
}

/** A switch drawn in these pixels shows its knob: across its middle row (rounded ends left out) knob and track are 0.3 apart. */
fun List<List<Float>>.knobShows(): Boolean = this[size / 2].let { it.subList(it.size / 8, it.size - it.size / 8) }.let { it.max() - it.min() >= 0.3f }
