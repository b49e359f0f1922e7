/*
 * Starts BackendStandIn, installs AndroidKeyStoreStandIn, signs in and launches SplashActivity. It
 * then waits for the legal documents screen, taps accept, and waits until the backend has recorded
 * exactly the two pending documents. The backend is stopped in finally, so a failed wait or
 * assertion does not leave it running.
 */
package app.setup.ui

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import io.dalvevio.android.R
import io.dalvevio.android.splash.ui.SplashActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.AndroidKeyStoreStandIn
import standin.BackendStandIn

/** A2: a signed-in user with pending legal documents is shown them by the launcher and accepts them at the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LegalDocumentsJobTest {

    /**
     * An empty compose rule finds composables in whatever activity the test launches itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedInUserAcceptsThePendingLegalDocuments() {
        val backend = BackendStandIn().apply { start() }
        try {
            AndroidKeyStoreStandIn.install()
            // check fails the test at once unless the returned task has already succeeded.
            check(FirebaseAuth.getInstance().signInWithEmailAndPassword("onboarding@localhost", "secret").isSuccessful)
            // false is the showAuth flag of createIntent, as OnboardingJobsTest names it.
            val splash = Robolectric.buildActivity(SplashActivity::class.java,
                SplashActivity.createIntent(ApplicationProvider.getApplicationContext(), false)).setup().get()
            // Polls every 20 ms of real time for up to 60 s, letting 20 ms of main-looper tasks
            // run each round. A timeout reports every request the backend saw.
            fun until(done: () -> Boolean) {
                val end = System.currentTimeMillis() + 60_000
                while (!done()) {
                    check(System.currentTimeMillis() < end) { "timed out; backend saw ${backend.requests}" }
                    Thread.sleep(20)
                    ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
                }
            }
            // Waits for both the fragment and its accept text, since the fragment can be in place
            // before its content is composed.
            until { splash.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is LegalDocumentsFragment &&
                compose.onAllNodesWithText("Legal i accept", ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }

            compose.onNodeWithText("Legal i accept", ignoreCase = true).performClick()

            until { backend.acceptedLegalDocuments.size == 2 }
            // The size wait comes first, so the set is compared only after both acceptances are
            // in.
            assertEquals(setOf("PRIVACY_POLICY", "MOBILE_TERMS_AND_CONDITIONS"), backend.acceptedLegalDocuments)
        } finally {
            backend.stop()
        }
    }
}
