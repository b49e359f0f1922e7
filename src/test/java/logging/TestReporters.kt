package logging

import android.content.Context
import org.junit.Assume
import app.analytics.AnalyticsRepo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen

/**
 * The app's ErrorReporter for view-model tests: screens and events go to [sent] (as the app's
 * analytics repo would send them). Crashlytics has no instance without a Firebase app, so the one
 * passed is never initialised; tests that report failures must not use this.
 */
fun testReporter(context: Context, sent: MutableList<String> = mutableListOf()): ErrorReporter {
    // FirebaseCrashlytics only loads with firebase-sessions on the classpath; until the build has
    // it, tests that need the reporter are skipped rather than failed.
    Assume.assumeTrue(
        "firebase-sessions is not on the test classpath",
        runCatching { Class.forName("com.google.firebase.sessions.api.SessionSubscriber") }.isSuccess,
    )
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val crashlytics = unsafe.allocateInstance(FirebaseCrashlytics::class.java) as FirebaseCrashlytics
    return ErrorReporter(crashlytics, FirebaseAnalytics.getInstance(context), object : AnalyticsRepo {
        override fun sendAppError(error: AppError) { sent += "error $error" }
        override fun sendFormClick(form: FormClick) { sent += "click ${form.formName} ${form.description}" }
        override fun sendFormOpen(form: FormOpen) { sent += "open ${form.screenName}" }
    })
}
