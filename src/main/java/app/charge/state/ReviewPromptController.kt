/*
 * Decides when to ask for an app review and signals it through promptFlow. requestReviewPrompt
 * first checks that the stored app-start count is a multiple of a configured value. Only then does
 * it collect a ticker whose period is a configured number of seconds, and the private collector
 * forwards each tick into promptFlow.
 */
package app.charge.state

import app.prefs.PreferencesRepository
import app.util.map.ticker
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlin.time.Duration.Companion.seconds

@Singleton
class ReviewPromptController @Inject constructor(
    private val preferences: PreferencesRepository,
) : ReviewPromptSource() {

    /**
     * This flow has no replay and no buffer, so an emission made while nothing collects it is
     * dropped.
     */
    override val promptFlow = MutableSharedFlow<Unit>()

    private class ReviewPromptCollector(private val controller: ReviewPromptController) :
        FlowCollector<Unit> {

        override suspend fun emit(value: Unit) {
            controller.promptFlow.emit(value)
        }
    }

    /**
     * Call this method if the review prompt should be invoked.
     */
    suspend fun requestReviewPrompt() {

        if (!hasLaunchMultiple())
            return

        waitForDelay()
    }

    @Suppress("MagicNumber")
    private suspend fun waitForDelay() {
        // A missing value falls back to 180, and the number is read as seconds.
        val delay = fetchRemoteConfigValue("reviewPromptDelay").data as Long? ?: 180L

        ticker(delay.seconds).collect(ReviewPromptCollector(this))
    }

    @Suppress("MagicNumber")
    private suspend fun hasLaunchMultiple(): Boolean {
        val multiple = fetchRemoteConfigValue("reviewPromptLaunches").data as Long? ?: 20L

        val appStarts = preferences.getLong("no_of_app_starts", 0)

        // With the default of 20, 40 starts prompt and 41 do not; a count of 0 also passes.
        return (appStarts % multiple == 0L)
    }

    companion object
}
