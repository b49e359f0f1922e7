/*
 * Collects all of the app's reporting into one class. Exceptions and log lines go to Crashlytics,
 * and every event and screen method funnels into the private event() or screen(), each of which
 * sends to Firebase Analytics and to AnalyticsRepo. reportError has its own path that sends an
 * AppError. Many public methods are aliases of each other; for example, trackEvent puts its action
 * in the screen-name slot. The only state is currentScreen, which screen() sets last. It then
 * serves as the previous screen for the next screen report and as the screen name for screen
 * events.
 */
package logging

import android.app.Activity
import androidx.core.os.bundleOf
import app.analytics.AnalyticsRepo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import io.dalvevio.android.util.log.LogLevel

/**
 * The app's one reporter: failures go to Crashlytics; screens, events and errors go to Firebase
 * Analytics and to the app's own analytics events (AnalyticsRepo). Built by AppModule.
 */
open class ErrorReporter(
    private val crashlytics: FirebaseCrashlytics,
    private val analytics: FirebaseAnalytics,
    private val analyticsRepo: AnalyticsRepo,
) {
    /** The screen last reported; screen events without a screen name count against it. */
    var currentScreen: String? = null
        /**
         * Only screen() changes this value.
         */
        private set

    /**
     * This custom key is attached to every later Crashlytics report.
     */
    fun configure(beta: Boolean) = crashlytics.setCustomKey("betaEnvironment", beta)

    /** Marks reports as coming from a signed-in user (an account) or a signed-out one (null). */
    fun record(account: Any?) = crashlytics.setCustomKey("signedIn", account != null)

    /**
     * Recorded as a non-fatal report, and the app keeps running.
     */
    fun report(exception: Throwable) = crashlytics.recordException(exception)

    operator fun plusAssign(exception: Throwable) = report(exception)

    fun reportException(exception: Throwable) = report(exception)

    fun logException(exception: Throwable) = report(exception)

    /** A line in the log that Crashlytics sends with the next report. */
    fun report(message: String) = crashlytics.log(message)

    /**
     * The result reads "tag [level] message", with the level in its string form.
     */
    fun report(message: String, tag: String, level: LogLevel) = crashlytics.log("$tag [$level] $message")

    fun report(screenName: String, action: String) = event(screenName, action)

    fun log(screenName: String, action: String) = event(screenName, action)

    fun logEvent(screenName: String, event: String) = event(screenName, event)

    fun logEvent(eventName: String) = event(null, eventName)

    fun reportEvent(screenName: String, event: String) = event(screenName, event)

    /**
     * A null label drops out of the event name, leaving just the action.
     */
    fun trackEvent(action: String, label: String? = null) = event(action, label)

    fun trackAction(screenName: String, action: String) = event(screenName, action)

    /**
     * Before any screen has been reported, currentScreen is null, so the event is named by the
     * event alone.
     */
    fun reportScreenEvent(event: String) = event(currentScreen, event)

    fun logScreenEvent(event: String) = event(currentScreen, event)

    /**
     * The screen and error are joined into the event name: screen "Login" with error "timeout"
     * gives "Login_timeout". A null code stays null in both the bundle and the AppError.
     */
    fun reportError(screenName: String, error: String, code: Int? = null) {
        val name = eventName(screenName, error)
        analytics.logEvent(name, bundleOf(SCREEN_NAME to screenName, "error" to error, "code" to code))
        analyticsRepo.sendAppError(AppError(formName = screenName, description = error, code = code?.toString(), firebaseEvent = name))
    }

    /**
     * eventName is passed as the previous screen, and currentScreen is used when it is null.
     */
    fun reportScreenView(screenName: String, eventName: String? = null) = screen(null, screenName, eventName ?: currentScreen)

    fun reportScreenView(activity: Activity?, screenName: String) = screen(activity, screenName)

    fun trackScreen(screenName: String) = screen(null, screenName)

    fun trackScreen(activity: Activity?, screenName: String) = screen(activity, screenName)

    fun logScreen(screenName: String) = screen(null, screenName)

    fun logScreen(activity: Activity?, screenName: String) = screen(activity, screenName)

    fun reportScreen(screenName: String) = screen(null, screenName)

    fun reportScreen(activity: Activity?, screenName: String) = screen(activity, screenName)

    fun report(activity: Activity?, screenName: String) = screen(activity, screenName)

    fun reportWithActivity(activity: Activity?, screenName: String, previousScreenClassName: String? = null) =
        screen(activity, screenName, previousScreenClassName ?: currentScreen)

    /**
     * screen_class falls back to screenName when there is no activity. The default for previous is
     * read at call time. currentScreen is updated last, so FormOpen still carries the screen
     * before this one.
     */
    private fun screen(activity: Activity?, screenName: String, previous: String? = currentScreen) {
        val screenClass = activity?.javaClass?.simpleName
        analytics.logEvent(SCREEN_VIEW, bundleOf(SCREEN_NAME to screenName, "screen_class" to (screenClass ?: screenName)))
        analyticsRepo.sendFormOpen(FormOpen(path = screenClass, screenName = screenName, prevScreenName = previous))
        currentScreen = screenName
    }

    private fun event(screenName: String?, action: String?) {
        val name = eventName(screenName, action)
        // The same name is used for the Firebase event and for FormClick's firebaseEvent, which
        // keeps the two streams matched.
        analytics.logEvent(name, bundleOf(SCREEN_NAME to screenName, "action" to action))
        analyticsRepo.sendFormClick(FormClick(formName = screenName, description = action, firebaseEvent = name))
    }

    /**
     * Nulls are dropped before joining: (null, "tap") gives "tap", ("Home", "tap") gives
     * "Home_tap", and two nulls give an empty name.
     */
    private fun eventName(screenName: String?, action: String?) = listOfNotNull(screenName, action).joinToString("_")

    private companion object {
        const val SCREEN_VIEW = "screen_view"
        const val SCREEN_NAME = "screen_name"
    }
}

/** The same reporter under the names some callers use. */
typealias ErrorReporter2 = ErrorReporter

/**
 * This is one more alias for the same reporter class.
 */
typealias Reporter = ErrorReporter
