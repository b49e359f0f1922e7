/*
 * Sends stored ANR reports and then starts ANR polling, once per process. startUpload gates on an
 * AtomicBoolean, uploads only when reporting is enabled, and schedules polling whether or not it
 * uploaded. uploadReports loads the report files, keeps the valid ones, sorts them and posts at
 * most five. It clears the stored reports once the server answers with success.
 */
package anr

import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import core.FeatureManager
import core.GraphRequests
import crash.shield.CrashShield
import org.json.JSONArray
import org.json.JSONException
import reporting.InstrumentReportHelper
import state.LinkSuccessState
import java.util.concurrent.atomic.AtomicBoolean

object AnrReportUploader {
    private val uploadStarted = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun startUpload() {
        if (CrashShield.isIgnored(AnrReportUploader::class.java)) return
        try {
            // getAndSet lets only the first call proceed; later calls return even if that first
            // call failed after this line.
            if (uploadStarted.getAndSet(true)) {
                return
            }
            if (FeatureManager.isReportingEnabled()) {
                uploadReports()
            }
            AnrDetector.schedulePolling()
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrReportUploader::class.java)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (CrashShield.isIgnored(AnrReportUploader::class.java)) return
        try {
            // No reports are loaded or sent while LinkSuccessState reports success.
            if (LinkSuccessState.isSuccessful()) {
                return
            }
            val validReports: MutableList<InstrumentData> =
                ArrayList()
            for (report in InstrumentReportHelper.listReportFiles()) {
                validReports.add(InstrumentData.Builder.load(report))
            }

            val reports = validReports.filter { it.isValid() }
            val sortedReports = reports.sortedWith(ReportComparator)

            val reportArray = JSONArray()
            // Caps the payload at five entries: with eight valid reports, indices 0 to 4 of the
            // sorted list are sent.
            for (i in 0 until sortedReports.size.coerceAtMost(5)) {
                reportArray.put(sortedReports[i])
            }
            val callback =
                GraphRequests.Callback { response: GraphResponse ->
                    try {
                        if (response.error == null) {
                            val jsonObject = response.jsonObject
                            // A missing success key makes getBoolean throw JSONException, which is
                            // caught below, so nothing is cleared and the reports stay for a later
                            // upload.
                            val success = jsonObject != null && jsonObject.getBoolean("success")
                            if (success) {
                                for (report in sortedReports) {
                                    report.clear()
                                }
                            }
                        }
                    } catch (_: JSONException) {
                        // ignore
                    }
                }

            InstrumentReportHelper.postReports("anr_reports", reportArray, callback)
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, AnrReportUploader::class.java)
        }
    }
}
