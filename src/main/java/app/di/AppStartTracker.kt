/*
 * Turns lifecycle callbacks into app start and close analytics events. ON_CREATE reports a cold
 * start and sets a flag so that the resume right after it is not also counted. Every later resume
 * reports a reopen from background and sends a local "foreground" broadcast. Every resume, the
 * first included, stores a preference flag that requests an account status check in the dashboard.
 */
package app.di

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.analytics.AnalyticsReporter
import app.prefs.PreferencesRepository
import io.dalvevio.android.analytics.model.StartType
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class AppStartTracker(
    private val appContext: Context,
    private val analyticsRepo: AnalyticsReporter,
    private val preferencesRepository: PreferencesRepository
) : LifecycleObserver {

    /**
     * True only between ON_CREATE and the next ON_RESUME, so a cold start is not reported twice.
     */
    private var skipNextResume = false

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onAppCreate() {
        analyticsRepo.sendAppStart(StartType.ColdStart)
        skipNextResume = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        analyticsRepo.sendAppClose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onMoveToForeground() {
        if (skipNextResume) {
            skipNextResume = false
        } else {
            analyticsRepo.sendAppStart(StartType.ReopenFromBackground)
            val intent = Intent("foreground")
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
        }
        // Runs on every resume, whether or not the reopen branch was skipped.
        preferencesRepository.putBoolean("account_status_check_in_dashboard", true)
    }
}
