package app.charge.state

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.core.app.ApplicationProvider
import io.dalvevio.android.OhmeApp

/**
 * B4: the app's review prompt controller (the one OhmeApp's start asks and the main shell listens to) prompts on every
 * configured multiple of launches, after the configured delay, and not on other launches.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {

    @Test
    fun promptsOnTheNthLaunchOnly() {
        val app = ApplicationProvider.getApplicationContext<OhmeApp>()
        val controller = app.userReviewRepository
        runBlocking { Firebase.remoteConfig.setDefaultsAsync(mapOf("reviewPromptLaunches" to 3L, "reviewPromptDelay" to 1L)).await() }

        assertEquals(false, promptAfterLaunches(app, controller, 4))
        assertEquals(true, promptAfterLaunches(app, controller, 6))
    }

    private fun promptAfterLaunches(app: OhmeApp, controller: ReviewPromptController, launches: Long): Boolean = runBlocking(Dispatchers.IO) {
        app.preferencesRepository.putLong("no_of_app_starts", launches)
        val prompted = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(5_000) { controller.promptFlow.first() } }
        controller.requestReviewPrompt()
        prompted.await() != null
    }
}
