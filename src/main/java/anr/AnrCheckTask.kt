/*
 * Each run fetches the ActivityManager from the application context and passes it to
 * AnrDetector.reportAnrs. Ordinary exceptions are dropped silently, while other throwables go to
 * CrashShield.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import core.FeatureManager
import crash.shield.CrashShield

/**
 * Look for new ANR periodically
 */
internal object AnrCheckTask : Runnable {
    override fun run() {
        if (CrashShield.isIgnored(this)) return
        try {
            val am =
                FeatureManager.applicationContext.getSystemService(
                    Context.ACTIVITY_SERVICE,
                ) as ActivityManager
            AnrDetector.reportAnrs(am)
        } catch (_: Exception) {
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
    }
}
