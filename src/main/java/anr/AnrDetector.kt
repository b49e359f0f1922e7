/*
 * Detects ANRs of this app by polling the ActivityManager for processes in an error state, and
 * saves one instrument record for each new blocked main-thread stack trace. schedulePolling runs
 * AnrCheckTask every 500 ms on a single background thread, and each run calls reportAnrs, which
 * keeps lastReportedMessage between calls.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.InstrumentData
import crash.shield.CrashShield
import reporting.InstrumentReportHelper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object AnrDetector {
    /**
     * Trace of the last saved ANR; a poll with an equal trace saves nothing, so one long freeze is
     * recorded once instead of every 500 ms.
     */
    private var lastReportedMessage: String = ""
    private val uid: Int = Process.myUid()

    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val pollTask = AnrCheckTask

    /**
     * Records an ANR when a process of this app is in the NOT_RESPONDING condition and the main
     * thread's stack trace differs from the last recorded one and passes
     * [InstrumentReportHelper.isBlocked].
     */
    @JvmStatic
    fun reportAnrs(am: ActivityManager?) {
        if (CrashShield.isIgnored(AnrDetector::class.java)) return
        try {
            if (am == null) {
                return
            }
            val processes = am.processesInErrorState ?: return
            for (p in processes) {
                if (p.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    p.uid == uid
                ) {
                    // The trace is taken from this process's main thread. lastReportedMessage
                    // changes only after isBlocked confirms the trace, so an unblocked trace can
                    // be checked again on the next poll.
                    val mainThread: Thread = Looper.getMainLooper().thread
                    val reportString = InstrumentReportHelper.formatStackTrace(mainThread)
                    if (reportString != lastReportedMessage) {
                        if (InstrumentReportHelper.isBlocked(mainThread)) {
                            lastReportedMessage = reportString
                            InstrumentData.Builder.build(p.shortMsg, reportString).save()
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrDetector::class.java)
        }
    }

    @JvmStatic
    fun schedulePolling() {
        if (CrashShield.isIgnored(AnrDetector::class.java)) return
        try {
            executor.scheduleAtFixedRate(pollTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrDetector::class.java)
        }
    }
}
