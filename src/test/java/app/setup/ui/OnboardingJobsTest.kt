/*
 * Runs the launcher's onboarding through SplashActivity and SetupActivity under Robolectric
 * against BackendStandIn. It covers the welcome country choice, the legal documents, profile setup
 * through its steps to home, and the start of sign-in. @Before starts the backend and key store
 * with no user signed in. splash records each SplashActivity controller in started, so @After can
 * destroy them, sign out and stop the backend. Tests shape the backend's data before building an
 * activity, step with until, and check screens through screen, shows and onDark.
 */
package app.setup.ui

import android.app.Activity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.fenrania.link.FenraNiaLinkFragment
import app.navigation.GotoSelectCarScreen
import app.navigation.ResultUiEvent
import car.ui.CarBrandsFragment
import car.ui.brandB
import com.firebase.ui.auth.AuthUI
import com.google.firebase.auth.FirebaseAuth
import io.dalvevio.android.OhmeApp
import io.dalvevio.android.R
import io.dalvevio.android.navigate.ConfigureEVJourney
import io.dalvevio.android.setup.ui.SetupActivity
import io.dalvevio.android.splash.ui.SplashActivity
import io.dalvevio.android.user.model.State
import io.dalvevio.android.user.model.UserSetupState
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn
import testing.drawn
import testing.readable

/** A1, A3, A8 (A2 in LegalDocumentsJobTest): the launcher's onboarding screens, as SplashActivity shows them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJobsTest {

    /**
     * The rule has no content of its own; it finds composables in the activities the tests build.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * One backend per test instance, started in start and stopped in stop.
     */
    private val backend = BackendStandIn()
    /**
     * This is a getter, so each use reads the current application context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<OhmeApp>()

    @Before
    fun start() {
        backend.start()
        AndroidKeyStoreStandIn.install()
        // Signing out first keeps a user left from an earlier test from changing where the
        // launcher starts.
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Controllers are added by splash and by getStarted; getStarted removes the one it tears down
     * itself.
     */
    private val started = mutableListOf<ActivityController<SplashActivity>>()

    /** The test's activities are destroyed and its user signed out, so the next test starts clean. */
    @After
    fun stop() {
        // Each activity goes through pause, stop and destroy, in that order.
        started.forEach { it.pause().stop().destroy() }
        FirebaseAuth.getInstance().signOut()
        backend.stop()
    }

    /**
     * showAuth is passed to SplashActivity.createIntent, and the controller is recorded for
     * teardown.
     */
    private fun splash(showAuth: Boolean): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, SplashActivity.createIntent(app, showAuth)).setup().also { started += it }

    /**
     * Sleeps 20 ms of real time and lets 20 ms of main-looper tasks run each round, so background
     * work and the UI both move on. After millis it fails with every request the backend saw.
     */
    private fun until(millis: Long = 60_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; backend saw ${backend.requests}" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Matches while ignoring case, and is true when at least one node shows the text.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The fragment currently in the activity's fragmentContainer.
     */
    private fun screen(activity: SplashActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Most of the box behind [text] is dark, so its white letters read. */
    private fun onDark(activity: Activity, text: String): Boolean {
        // The node's bounds in window pixels, the same coordinates as the decor-view drawing
        // below.
        val box = compose.onNodeWithText(text, ignoreCase = true).fetchSemanticsNode().boundsInWindow
        val root = activity.window.decorView
        // Draws the whole decor view into a bitmap; the tests that use this run under GraphicsMode
        // NATIVE, which draws real pixels.
        val shot = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888).also { root.draw(android.graphics.Canvas(it)) }
        // Collects every pixel inside the box, column by column.
        val pixels = (box.left.toInt() until box.right.toInt()).flatMap { x -> (box.top.toInt() until box.bottom.toInt()).map { y -> shot.getPixel(x, y) } }
        // Passes when more than half the pixels are below luminance 0.3 and at least one is above
        // 0.7. In a box of 100 pixels, 51 dark ones and one light one pass. Doubling the count
        // avoids a division.
        return pixels.count { android.graphics.Color.luminance(it) < 0.3f } * 2 > pixels.size && pixels.any { android.graphics.Color.luminance(it) > 0.7f }
    }

    /**
     * check fails at once unless the returned task has already succeeded.
     */
    private fun signIn() = check(FirebaseAuth.getInstance().signInWithEmailAndPassword("onboarding@localhost", "secret").isSuccessful)

    /** The backend also serves Ireland, with Irish terms to accept. */
    private fun offerIreland() {
        // The first country is deep-copied so its own entry keeps its values, and the copy then
        // becomes Ireland.
        backend.countries.add(backend.countries[0].deepCopy().asJsonObject.apply { addProperty("countryCode", "IE"); addProperty("countryName", "Ireland") })
        // This document is tied to IE, so only the Irish choice should list it.
        backend.legalDocuments.add(BackendStandIn.obj("documentType" to "IE_TERMS", "documentUrl" to "https://localhost/legal/ie", "countryCode" to "IE",
            "localeCode" to "en-IE", "fallbackDescription" to "Irish terms"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun a1WelcomeOffersTheBackendsCountriesAndContinuesToThePendingLegalDocuments() {
        // Done before the activity starts, so its first read of the countries includes Ireland.
        offerIreland()
        val splash = splash(showAuth = true)
        until { shows("United Kingdom") }
        // The welcome text must be light letters on a mostly dark box.
        assertTrue(onDark(splash.get(), app.getString(R.string.welcome_screen_confirm_main_text)))
        assertTrue("Continue reads on its button", drawn(compose.onNodeWithText("Continue button", ignoreCase = true, useUnmergedTree = true)).readable())
        // The two taps change the chosen country from United Kingdom to Ireland, as the later
        // checks show.
        compose.onNodeWithText("United Kingdom").performClick()
        compose.onNodeWithText("Ireland").performClick()

        compose.onNodeWithText("Continue button", ignoreCase = true).performClick()

        until { screen(splash.get()) is LegalDocumentsFragment }
        until { shows("Legal i accept") }
        // The message carries the requests in case no countries request was made.
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("GET /v1/") && it.contains("countries") })
        // Ireland's documents only, not the United Kingdom's
        assertEquals(listOf(true, false), listOf(shows("Irish terms"), shows("Privacy policy")))
        // Back: the field shows Ireland, the country Continue goes on with
        splash.get().onBackPressedDispatcher.onBackPressed()
        // After Back, waits for the welcome screen and its button together.
        until { screen(splash.get()) is WelcomeFragment && shows("Continue button") }
        // The field keeps Ireland rather than going back to United Kingdom.
        assertEquals(listOf(true, false), listOf(shows("Ireland"), shows("United Kingdom")))
        compose.onNodeWithText("Continue button", ignoreCase = true).performClick()
        until { shows("Legal i accept") }

        // accepting them before sign-in starts the sign-in
        compose.onNodeWithText("Legal i accept", ignoreCase = true).performClick()
        // Started activities are read from the queue one at a time, so earlier starts are passed
        // over until the sign-in intent comes up.
        until { shadowOf(splash.get()).nextStartedActivityForResult?.intent?.action == AuthUI.SIGN_IN_ACTION }
    }

    /** A device set to a country the backend serves starts on it, and Continue shows that country's documents. */
    @Test
    @Config(qualifiers = "en-rIE")
    fun aDeviceInAServedCountryStartsOnItAndContinuesToItsDocuments() {
        offerIreland()
        val splash = splash(showAuth = true)
        // The en-rIE qualifier alone sets Ireland here; no country is tapped.
        until { shows("Ireland") }
        compose.onNodeWithText("Continue button", ignoreCase = true).performClick()
        until { screen(splash.get()) is LegalDocumentsFragment }
        until { shows("Legal i accept") }
        // As in the first test, only the Irish documents are listed.
        assertEquals(listOf(true, false), listOf(shows("Irish terms"), shows("Privacy policy")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun a3ProfileSetupListsTheOpenStepsAndGetStartedOpensSetupAtTheFirstOne() {
        // Both documents are already accepted, there is no home address and no charger is linked,
        // so the signed-in user is sent to profile setup.
        backend.acceptedLegalDocuments += listOf("PRIVACY_POLICY", "MOBILE_TERMS_AND_CONDITIONS")
        backend.homeAddress = com.google.gson.JsonNull.INSTANCE
        backend.chargerLinked = false
        signIn()
        val splash = splash(showAuth = false)
        // Waits for the screen and its button text together.
        until { screen(splash.get()) is ProfileSetupFragment && shows("Profile setup get started") }
        assertTrue(shows("Profile setup car make model"))
        assertTrue(onDark(splash.get(), app.getString(R.string.profile_setup_complete_profile)))
        assertTrue("Get started reads on its button", drawn(compose.onNodeWithText("Profile setup get started", ignoreCase = true, useUnmergedTree = true)).readable())

        compose.onNodeWithText("Profile setup get started", ignoreCase = true).performClick()

        var setup: android.content.Intent? = null
        // also keeps each intent it takes, so after the loop setup holds the SetupActivity intent.
        until { shadowOf(splash.get()).nextStartedActivity?.also { setup = it }?.component?.className == SetupActivity::class.java.name }
        @Suppress("DEPRECATION")
        val state = setup!!.getSerializableExtra("USER_SETUP_STATE") as UserSetupState
        // The user has neither an address nor a car yet, so both steps are not started.
        assertEquals(State.NOT_STARTED, state.address)
        assertEquals(State.NOT_STARTED, state.car)

        // in setup, Next on the tariff success page goes on to linking the charger
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // its first step, the address form (see AccountJobsTest)
        // The activity is built from the intent that the profile screen started.
        val hostController = Robolectric.buildActivity(SetupActivity::class.java, setup).setup()
        val host = hostController.get()
        fun screen() = host.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        until { screen() is io.dalvevio.android.address.ui.AddressFragment }
        // A ResultUiEvent(true) sent through the host's navigator passes the address step without
        // filling in its form.
        host.navigator.navigate(ResultUiEvent(true), host)
        until { shows("Action next") }
        compose.onNodeWithText("Action next", ignoreCase = true).performClick()
        until { screen() is FenraNiaLinkFragment }
        // "Skip for now" on the tariff step (the address saved): the charger is linked, and its Next goes on to the car
        backend.homeAddress = BackendStandIn.obj("id" to "address-1", "country" to "GB", "city" to "London", "postCode" to "N1 1AA")
        // The address is set on the backend first, and then the host moves on to the next step.
        host.onNextStep()
        until { shows("Skip for now") }
        compose.onNodeWithText("Skip for now").performScrollTo().performClick()
        // Skipping leaves the screen on FenraNiaLinkFragment, which now asks for the charger id.
        until { screen() is FenraNiaLinkFragment && shows("Enter charger id") }
        compose.onNodeWithText("Enter charger id").performTextInput("CHG-0001")
        compose.onNodeWithText("Action confirm camel case").performClick()
        until { shows("Action next") }
        compose.onNodeWithText("Action next", ignoreCase = true).performClick()
        until { screen() is CarBrandsFragment }
        // the car step's success page: Finish goes on to the charge-rule prompt, done here (the backend's state), so home
        host.navigator.navigate(GotoSelectCarScreen(brandB, ConfigureEVJourney.ADD), host)
        until { shows("B1") }
        // substring matches a row whose text contains B1.
        compose.onNodeWithText("B1", substring = true).performClick()
        until { shows("Car pair success finish") }
        compose.onNodeWithText("Car pair success finish", ignoreCase = true).performClick()
        // Finish ends setup by starting SingleActivity.
        until { shadowOf(host).nextStartedActivity?.component?.className == io.dalvevio.android.SingleActivity::class.java.name }
        // Only one charger link request was sent over the whole setup.
        assertEquals(backend.requests.toString(), 1, backend.requests.count { it.startsWith("PUT /v1/chargeDevices/") && it.endsWith("/link") })

        // a later start from the launcher: the skipped tariff is the step left, and skipping it again leads home
        val hosts = mutableListOf<ActivityController<*>>(hostController)
        // A plain launcher intent, the way the device starts the app.
        val launcher = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
        // Destroys the current setup hosts and the first recorded splash, starts a new splash from
        // the launcher, taps Get started, and builds the SetupActivity it starts. removeAt keeps
        // @After from destroying that splash a second time.
        fun getStarted(): SetupActivity {
            hosts.forEach { it.pause().stop().destroy() }
            started.removeAt(0).pause().stop().destroy()
            val again = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().also { started += it }.get()
            until { screen(again) is ProfileSetupFragment && shows("Profile setup get started") }
            compose.onNodeWithText("Profile setup get started", ignoreCase = true).performClick()
            until { shadowOf(again).nextStartedActivity?.also { setup = it }?.component?.className == SetupActivity::class.java.name }
            // hosts is left holding only the new SetupActivity, ready for the next teardown.
            return Robolectric.buildActivity(SetupActivity::class.java, setup).setup().also { hosts.apply { clear(); add(it) } }.get()
        }
        // Waits for SingleActivity to be started, builds it, and waits for a new nextSessionInfo
        // request, so home's refresh is over before the next launcher start.
        fun reachesHome(from: SetupActivity) {
            var home: android.content.Intent? = null
            until { shadowOf(from).nextStartedActivity?.also { home = it }?.component?.className == io.dalvevio.android.SingleActivity::class.java.name }
            // home refreshes the account (AppInitializer: then the next session), as it does for a user, before the next start
            val nextSessionReads = backend.requests.count { "nextSessionInfo" in it }
            hosts += Robolectric.buildActivity(io.dalvevio.android.SingleActivity::class.java, home).setup()
            until { backend.requests.count { "nextSessionInfo" in it } > nextSessionReads }
        }
        val tariffStep = getStarted()
        until { shows("Skip for now") }
        compose.onNodeWithText("Skip for now").performScrollTo().performClick()
        reachesHome(tariffStep)

        // once more: this time the user adds a listed tariff, and Next on its success page leads home
        val suppliersAsked = backend.requests.count { "v1/electricitySuppliers" in it }
        val addStep = getStarted()
        // Waits for a suppliers request newer than the count taken before this start.
        until { shows("Skip for now") && backend.requests.count { "v1/electricitySuppliers" in it } > suppliersAsked }
        // "add your tariff" decides once the fetched suppliers are read back (as in TariffSuppliersJobTest)
        val settled = System.currentTimeMillis() + 2_000
        // Lets two seconds pass with the looper running before the add button is tapped.
        until { System.currentTimeMillis() > settled }
        // The add link is found by its resource string.
        compose.onNodeWithText(app.getString(R.string.electricity_tariff_add_your_tariff)).performScrollTo().performClick()
        until { shows("Supplier One") }
        compose.onNodeWithText("Supplier One").performClick()
        until { shows("Flat") }
        compose.onNodeWithText("Flat").performClick()
        until { shows("Action next") }
        compose.onNodeWithText("Action next", ignoreCase = true).performClick()
        reachesHome(addStep)
        // The tariff picked in the flow is now the backend's current one.
        assertEquals("tariff-1", backend.currentTariff.asJsonObject["id"].asString)
    }

    @Test
    fun a8ContinuingWithoutPendingDocumentsStartsSignInAndASignedInUserIsLoaded() {
        // a user signed out before: sign-out cleared every preference (AccountRepository.clearLocalData), the host too
        signIn()
        // Preferences are cleared while the user is signed in, and the user is then signed out.
        app.preferencesRepository.clear()
        FirebaseAuth.getInstance().signOut()
        // Empties the backend's documents by removing the first one until none remain.
        while (backend.legalDocuments.size() > 0) backend.legalDocuments.remove(0)
        val splash = splash(showAuth = true)
        until { shows("United Kingdom") }

        // With no pending documents, Continue goes straight to sign-in.
        compose.onNodeWithText("Continue button", ignoreCase = true).performClick()

        // This local shadows the class field named started.
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Waits for any activity started for a result; the checks below then confirm it is the
        // sign-in.
        until { shadowOf(splash.get()).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(AuthUI.SIGN_IN_ACTION, started!!.intent.action)
        // The sign-in is started with request code 1.
        assertEquals(1, started!!.requestCode)

        // The user is signed in before the result arrives, so the activity sees a user when it
        // handles the result.
        signIn()
        // Requests made before this point are ignored below.
        val before = backend.requests.size
        // Delivers RESULT_OK for the sign-in intent, with no data.
        shadowOf(splash.get()).receiveResult(started!!.intent, Activity.RESULT_OK, null)

        // Only requests made after the result count.
        until { backend.requests.drop(before).any { it.startsWith("GET /v1/users/me") } }
        // the signed-in user is shown the next screen, not Welcome again
        until { screen(splash.get()) is ProfileSetupFragment }
    }
}
