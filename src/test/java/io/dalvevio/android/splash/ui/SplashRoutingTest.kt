package io.dalvevio.android.splash.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.setup.ui.WelcomeFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.dalvevio.android.NoInternetBTChargerActivity
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.SingleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/**
 * The launcher (SplashActivity, from the app's graph) with the backend stand-in: S2 routing of a
 * returning user to the main shell, S5 force update when the required version is newer, S4 the
 * switch to Beta when the backend says the user is a beta user.
 */
abstract class SplashStart {

    protected val backend = BackendStandIn()
    protected val app: OhmeApp = ApplicationProvider.getApplicationContext()
    protected lateinit var splash: ActivityController<SplashActivity>

    @Before
    fun signIn() {
        // Crashlytics' handler ends the JVM on any uncaught exception, and the real Firebase Sessions SDK
        // throws one on a background thread under Robolectric (its lifecycle service has no messenger).
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught in $t: $e") }
        backend.start()
        AndroidKeyStoreStandIn.install()
        FirebaseAuth.getInstance().signInWithEmailAndPassword("test.user@localhost", "secret")
        // the user has accepted the legal documents
        backend.legalDocuments.forEach { backend.acceptedLegalDocuments += it.asJsonObject["documentType"].asString }
        // a returning user: setup was complete when last online
        app.preferencesRepository.putBoolean("setup_complete_when_last_online", true)
    }

    @After
    fun stop() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("minValidAppVersion" to 2016910))
        backend.stop()
    }

    protected fun launch(extras: android.os.Bundle = android.os.Bundle()) {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java).putExtras(extras)
        splash = Robolectric.buildActivity(SplashActivity::class.java, main).setup()
    }

    protected fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; backend saw ${backend.requests}" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    protected fun started(): Intent? = shadowOf(splash.get()).peekNextStartedActivity()

    protected fun screenTexts(): List<String> {
        val screen = splash.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view ?: return emptyList()
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(screen)
    }
}

@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest : SplashStart() {

    /** S2: a returning user with nothing pending goes from the launcher to the main shell. */
    @Test
    fun returningUserLandsOnTheMainShell() {
        launch(android.os.Bundle().apply { putString("google.message_id", "push-1") })
        until { started() != null }
        assertEquals(SingleActivity::class.java.name, started()!!.component!!.className)
        // the push that started the app reaches the main shell
        assertEquals("push-1", started()!!.getStringExtra("google.message_id"))
    }

    /** S2: with nobody signed in the backend refuses the account (401), and the launcher shows Welcome. */
    @Test
    fun signedOutUserIsShownWelcome() {
        FirebaseAuth.getInstance().signOut()
        app.preferencesRepository.putBoolean("setup_complete_when_last_online", false)
        launch()
        until { splash.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is WelcomeFragment }
    }

    /** S2: a returning user who chose the offline Bluetooth mode goes to NoInternetBTChargerActivity. */
    @Test
    fun offlineBluetoothUserLandsOnTheOfflineShell() {
        app.preferencesRepository.putString("no_internet_bt_user_set", """{"userIds":["${backend.user["id"].asString}"]}""")
        launch()
        until { started() != null }
        assertEquals(NoInternetBTChargerActivity::class.java.name, started()!!.component!!.className)
    }

    /** S5: a newer required version shows the force-update greeting; skip carries on to the main shell. */
    @Test
    fun newerRequiredVersionShowsForceUpdateAndSkipCarriesOn() {
        launch()
        // the required version the remote config hands out (set once the graph has applied its in-app default)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("minValidAppVersion" to 2016911))
        until { splash.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is ForceUpdateFragment }
        // the greeting names the user; the title and skip read
        assertTrue(screenTexts().toString(), screenTexts().containsAll(listOf(app.getString(R.string.force_update_subtitle, "Test"), app.getString(R.string.layout_label_force_update_title), app.getString(R.string.layout_label_skip))) && screenTexts().any { "Test" in it })
        assertEquals(null, started())
        // update opens this app's store page
        splash.get().findViewById<View>(R.id.updateBtn)!!.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=io.dalvevio.android", shadowOf(splash.get()).nextStartedActivity.dataString)

        splash.get().findViewById<View>(R.id.skipTV)!!.performClick()
        until { started() != null }
        assertEquals(SingleActivity::class.java.name, started()!!.component!!.className)
    }
}
