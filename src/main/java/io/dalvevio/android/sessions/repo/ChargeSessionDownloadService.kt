/*
 * Runs charge-session PDF exports in the background as a started Android service. Callers use the
 * companion helpers, which pack the export parameters into Intent extras. onStartCommand reads the
 * extras back and picks the monthly or date-range repo call by whether month and year are present.
 * It then launches that call on the injected coroutine scope, and the download coroutine stops the
 * service once the repo returns a success or exception state.
 */
package io.dalvevio.android.sessions.repo

import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.os.bundleOf
import dagger.android.DaggerService as InjectableService
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.charge.state.ExceptionState
import app.charge.state.Success

class ChargeSessionDownloadService : InjectableService() {

    /**
     * This scope lives beyond onStartCommand, so the download keeps running after that method
     * returns, until a coroutine calls stopSelf or the system ends the service.
     */
    @Inject
    lateinit var ioCoroutine: CoroutineScope

    @Inject
    lateinit var chargeSessionSummaryRepo: ChargeSessionSummaryRepo


    companion object {
        /**
         * Sends month and year but no start_date or end_date, so onStartCommand takes the monthly
         * branch; month and year must not be -1, because that value marks them as absent.
         */
        fun startMonthExport(
            context: Context,
            locale: String,
            month: Int,
            year: Int,
            carId: String?,
            carDescriptor: String?,
        ) {
            val service = Intent(context, ChargeSessionDownloadService::class.java)
            service.putExtras(
                bundleOf(
                    "locale" to locale,
                    "month" to month,
                    "year" to year,
                    "car_id" to carId,
                    "car_descriptor" to carDescriptor
                )
            )
            context.startService(service)
        }

        /**
         * Omits month and year, so onStartCommand reads both as -1 and falls through to the
         * date-range export with these Long timestamps.
         */
        fun startDateRangeExport(
            context: Context,
            locale: String,
            fromDate: Long,
            toDate: Long,
            carId: String?,
            carDescriptor: String?,
        ) {
            val service = Intent(context, ChargeSessionDownloadService::class.java)
            service.putExtras(
                bundleOf(
                    "locale" to locale,
                    "start_date" to fromDate,
                    "end_date" to toDate,
                    "car_id" to carId,
                    "car_descriptor" to carDescriptor
                )
            )
            context.startService(service)
        }
    }

    private suspend fun downloadPeriod(
        locale: String,
        startDate: Long?,
        endDate: Long?,
        carId: String?,
        carName: String?
    ) {
        val response = chargeSessionSummaryRepo.downloadPdf(
            locale,
            startDate,
            endDate,
            carId,
            carName
        )
        // Both recognised outcomes end the service; the result is not passed on to any caller from
        // here.
        when (response) {
            is ExceptionState -> stopSelf()
            Success -> stopSelf()
        }
    }

    private suspend fun downloadMonth(
        locale: String,
        month: Int,
        year: Int,
        carId: String?,
        carDescriptor: String?
    ) {
        val response = chargeSessionSummaryRepo.downloadMonthPdf(
            locale,
            month,
            year,
            carId,
            carDescriptor
        )
        // Same stop handling as downloadPeriod; only the repo call differs, taking month and year
        // instead of timestamps.
        when (response) {
            is ExceptionState -> stopSelf()
            Success -> stopSelf()
        }
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        val locale = intent.getStringExtra("locale")
        // -1 marks an absent month or year; a start made through startDateRangeExport leaves both
        // at -1.
        val month = intent.getIntExtra("month", -1)
        val year = intent.getIntExtra("year", -1)
        // Missing bounds default to epoch 0 and the current time, so an intent without either asks
        // for the range from 0 to now.
        val start = intent.getLongExtra("start_date", 0)
        val endDate = intent.getLongExtra("end_date", Instant.now().toEpochMilli())
        val carId = intent.getStringExtra("car_id")
        val carDescriptor = intent.getStringExtra("car_descriptor")

        // Locale is the only required extra; without it nothing is launched, and START_NOT_STICKY
        // keeps the system from recreating the service.
        if (locale == null) {
            stopSelf()
            return START_NOT_STICKY
        }

        // A month and year select a monthly export; otherwise the date range is used
        if (month != -1 && year != -1) {
            // launch returns at once, so onStartCommand finishes before the download does.
            ioCoroutine.launch {
                downloadMonth(
                    locale,
                    month,
                    year,
                    carId,
                    carDescriptor
                )
            }
        } else {
            ioCoroutine.launch {
                downloadPeriod(
                    locale,
                    start,
                    endDate,
                    carId,
                    carDescriptor
                )
            }
        }


        return START_NOT_STICKY
    }
}
