package analytics.flush

import com.segment.analytics.kotlin.core.Analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * FlushPolicy that triggers flushes at a fixed time interval.
 *
 * @property intervalMillis Time between flushes in milliseconds.
 */
class TimerFlushPolicy(val intervalMillis: Long) : FlushPolicy {
    private var flushJob: Job? = null
    private var scheduled = false

    override fun attach(analytics: Analytics) {
        // The flag means repeated attach calls start only one loop.
        if (!scheduled) {
            scheduled = true
            flushJob = analytics.analyticsScope.launch(analytics.analyticsDispatcher) {
                // A non-positive interval ends the job at once, so no timed calls happen.
                if (intervalMillis <= 0) return@launch
                while (isActive) {
                    // Calls m() right away on attach, then once per interval until detach cancels
                    // the job.
                    analytics.flush()
                    delay(intervalMillis)
                }
            }
        }
    }

    override fun shouldFlush() = false // flush via timer only.

    override fun detach() {
        if (scheduled) {
            scheduled = false
            flushJob?.cancel()
        }
    }
}
