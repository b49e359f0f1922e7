/*
 * Exports charge session summaries as PDF files and caches graph statistics for date ranges. Both
 * download methods show a progress notification, fetch the PDF from the export API, read the whole
 * body into memory and hand it to PdfFileSaver. Each path then either shows the saved file as
 * ready or dismisses the notification, and returns Success or an ExceptionState. For statistics,
 * storeStats fetches a period from the service and inserts the converted summary into the DAO,
 * while observeStats and loadStats read rows keyed by day, month, year, range name and type.
 * prefetchNeighbours runs storeStats one call after another for the requested range and optionally
 * its neighbours.
 */
package io.dalvevio.android.sessions.repo

import app.fake.sessions.ChargeStatsDao
import app.sessions.graph.granularityOf
import app.sessions.graph.nextRange
import app.sessions.graph.previousRange
import app.sessions.graph.rangeBounds
import io.dalvevio.android.repo.Repository
import java.io.File
import javax.inject.Inject
import java.time.YearMonth
import java.time.ZoneId
import logging.Logger2
import notification.NotificationHandler
import app.pdf.export.PdfFileSaver
import app.charge.state.ErrorResult
import app.charge.state.ExceptionState
import app.charge.state.ViewState
import app.charge.state.Success
import app.charge.state.SuccessState
import app.stats.GraphDateRange
import app.stats.toChargeStatsInfo
import app.time.startOfDayEpochMillis

class ChargeSessionSummaryRepo @Inject constructor(
    private val saveByteArrayAsPDF: PdfFileSaver,
    private val chargeSessionSummaryService: ChargeSessionExportApi,
    private val notificationHandler: NotificationHandler,
    private val chargeSessionSummaryDao: ChargeStatsDao,
    private val zoneId: ZoneId,
) : Repository() {
    /**
     * Chooses which neighbouring ranges prefetchNeighbours stores; MIDDLE stores only the
     * requested range.
     */
    enum class Direction {
        BACK,
        FORWARD,
        MIDDLE,
    }

    suspend fun downloadPdf(
        locale: String,
        startDate: Long?,
        endDate: Long?,
        carId: String?,
        fileName: String?,
    ): ViewState {
        // The progress notification is shown before the try, so every exit below must dismiss it
        // or replace it with the ready notification, including the caught-exception path.
        notificationHandler.showProgress()
        try {
            val response = chargeSessionSummaryService.exportByDateRange(
                locale = locale,
                carId = carId,
                startTs = startDate,
                endTs = endDate,
            )
            // For an HTTP error, the response's status message becomes the exception text.
            if (!response.isSuccessful) {
                notificationHandler.dismiss()
                return ExceptionState(Exception(response.message()))
            }

            val body = response.body()
            if (body == null) {
                notificationHandler.dismiss()
                return ExceptionState(Exception("PDF response has no body"))
            }

            val inputStream = body.byteStream()
            // OkHttp's contentLength() returns -1 when the server sends no length, so size can
            // differ from bytes.size.
            val size = body.contentLength().toInt()
            // readBytes pulls the entire PDF into memory before anything is written to disk.
            val bytes = inputStream.readBytes()

            val result = saveByteArrayAsPDF.save(
                size = size,
                bytes = bytes,
                startDate = startDate,
                endDate = endDate,
                fileName = fileName,
            )
            // On success, result.data is the saved file, which the ready notification points to.
            return when (result) {
                is SuccessState -> {
                    notificationHandler.showPdfReady(file = result.data)
                    Success
                }

                is ErrorResult -> {
                    notificationHandler.dismiss()
                    ExceptionState(result.exception)
                }
            }
        } catch (exception: Exception) {
            Logger2.logError(exception)
            notificationHandler.dismiss()
            return ExceptionState(exception)
        }
    }

    suspend fun downloadMonthPdf(
        locale: String,
        month: Int,
        year: Int,
        carId: String?,
        fileName: String?,
    ): ViewState {
        notificationHandler.showProgress()
        try {
            // The month is not zero-padded, so March is sent as "3-" followed by the year.
            val response = chargeSessionSummaryService.exportByMonth(
                locale = locale,
                month = "$month-$year",
                carId = carId,
            )

            if (!response.isSuccessful) {
                notificationHandler.dismiss()
                return ExceptionState(Exception(response.message()))
            }

            val body = response.body()
            if (body == null) {
                notificationHandler.dismiss()
                return ExceptionState(Exception("PDF response has no body"))
            }
            val inputStream = body.byteStream()
            val size = body.contentLength().toInt()
            val bytes = inputStream.readBytes()

            // YearMonth.of throws for a month outside 1..12; this happens after the download, and
            // the catch turns it into an ExceptionState. These computed bounds replace the null
            // dates that the range export would pass to the saver.
            val yearMonth = YearMonth.of(year, month)
            val start = yearMonth.atDay(1).startOfDayEpochMillis(zoneId)
            // The end bound uses the same helper with true on the last day, as storeStats does for
            // range ends.
            val end = yearMonth.atEndOfMonth().startOfDayEpochMillis(zoneId, true)

            val result = saveByteArrayAsPDF.save(
                size = size,
                bytes = bytes,
                startDate = start,
                endDate = end,
                fileName = fileName,
            )
            return when (result) {
                is SuccessState -> {
                    notificationHandler.showPdfReady(file = result.data)
                    Success
                }

                is ErrorResult -> {
                    notificationHandler.dismiss()
                    ExceptionState(result.exception)
                }
            }
        } catch (exception: Exception) {
            Logger2.logError(exception)
            notificationHandler.dismiss()
            return ExceptionState(exception)
        }
    }

    /**
     * A null type is looked up as "all", the same key storeStats inserts under, so existence
     * checks match stored rows.
     */
    suspend fun loadStats(
        userId: String,
        graphDateRange: GraphDateRange,
        type: String?,
    ) = chargeSessionSummaryDao.existsSummary(
        graphDateRange.day,
        graphDateRange.month,
        graphDateRange.year,
        graphDateRange.graphRange.name,
        type ?: "all",
    )

    /**
     * Unlike storeStats, the fetched period goes straight to the caller through loadResource and
     * nothing is written to the DAO.
     */
    fun observeGraph(
        userId: String,
        start: Long,
        end: Long,
        granularity: String,
        graphDateRange: GraphDateRange,
    ) = loadResource {
        chargeSessionSummaryService.getChargeSessionForAPeriod(userId, start, end, granularity)
    }

    suspend fun storeStats(
        userId: String,
        graphDateRange: GraphDateRange,
        type: String?,
    ) = fetchAndHandleResult(
        {
            // The service receives the raw type, which may be null, while the DAO row is keyed by
            // "all" in that case.
            chargeSessionSummaryService.getChargeSessionForAPeriod(
                userId,
                graphDateRange.rangeBounds().from.startOfDayEpochMillis(zoneId),
                graphDateRange.rangeBounds().to.startOfDayEpochMillis(zoneId, true),
                graphDateRange.granularityOf().name,
                type,
            )
        },
        {
            // The converted row carries the range and type key, so observeStats with the same
            // range and type emits it.
            chargeSessionSummaryDao.insertSummary(it.toChargeStatsInfo(graphDateRange, type ?: "all"))
        },
    )

    fun observeStats(
        userId: String,
        graphDateRange: GraphDateRange,
        type: String?,
    ) =
        chargeSessionSummaryDao.observeSummary(
            graphDateRange.day,
            graphDateRange.month,
            graphDateRange.year,
            graphDateRange.graphRange.name,
            type ?: "all",
        )

    // Stores the requested range and, if asked, the four following ranges in the given direction.
    suspend fun prefetchNeighbours(
        userId: String,
        graphDateRange: GraphDateRange,
        direction: Direction,
        type: String?,
        withNeighbours: Boolean = true,
    ): ViewState {
        // Only this result is returned. Neighbour results are discarded, so a failed neighbour
        // fetch does not change the returned state.
        val current = storeStats(userId, graphDateRange, type)
        if (!withNeighbours) return current
        when (direction) {
            Direction.BACK -> {
                // Each step moves one range back from the previous one, so b4 lies four ranges
                // before the requested one. The four fetches then run one after another, each
                // waiting for the last.
                val b1 = graphDateRange.previousRange()
                val b2 = b1.previousRange()
                val b3 = b2.previousRange()
                val b4 = b3.previousRange()
                storeStats(userId, b1, type)
                storeStats(userId, b2, type)
                storeStats(userId, b3, type)
                storeStats(userId, b4, type)
            }

            Direction.FORWARD -> {
                // Mirrors the BACK case, walking forward with nextRange, so n4 lies four ranges
                // after the requested one.
                val n1 = graphDateRange.nextRange()
                val n2 = n1.nextRange()
                val n3 = n2.nextRange()
                val n4 = n3.nextRange()
                storeStats(userId, n1, type)
                storeStats(userId, n2, type)
                storeStats(userId, n3, type)
                storeStats(userId, n4, type)
            }

            // Returns early, the same outcome as withNeighbours being false.
            Direction.MIDDLE -> return current
        }
        return current
    }
}
