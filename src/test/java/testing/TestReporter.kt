package testing

import app.analytics.AnalyticsRepo
import com.google.firebase.analytics.FirebaseAnalytics
import io.dalvevio.android.analytics.model.AppError
import io.dalvevio.android.analytics.model.FormClick
import io.dalvevio.android.analytics.model.FormOpen
import logging.ErrorReporter

/**
 * The app's reporter for tests that build view models or formatters by hand: analytics go to the
 * Firebase Analytics stand-in and nowhere else. Crashlytics needs a started Firebase app (and its
 * sessions library), so it is left out: a test that reports a crash fails loudly.
 */
fun testReporter(): ErrorReporter {
    val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    val reporter = unsafe.allocateInstance(ErrorReporter::class.java) as ErrorReporter
    fun set(name: String, value: Any) =
        ErrorReporter::class.java.getDeclaredField(name).apply { isAccessible = true }.set(reporter, value)
    set("analytics", FirebaseAnalytics.getInstance(null))
    set("analyticsRepo", object : AnalyticsRepo {
        override fun sendAppError(error: AppError) = Unit
        override fun sendFormClick(form: FormClick) = Unit
        override fun sendFormOpen(form: FormOpen) = Unit
    })
    return reporter
}
