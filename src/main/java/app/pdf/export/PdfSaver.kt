/*
 * Writes PDF bytes into the public Downloads directory under a generated name and reports the
 * outcome as a ResultState. The name combines a fixed prefix, the optional customPrefix, an
 * optional date range formatted in zoneId, and the current minutes and seconds. A missing
 * byteArray returns ErrorResult before any file work starts. The write runs in ioCoroutine's
 * context, and any exception is logged and returned as ErrorResult.
 */
package app.pdf.export

import android.os.Environment
import app.charge.state.ErrorResult
import app.charge.state.ResultState
import app.charge.state.SuccessState
import logging.Logger
import app.time.DateRangeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import javax.inject.Inject
import java.io.FileOutputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class PdfSaver @Inject constructor(
    private val ioCoroutine: CoroutineScope,
    private val zoneId: ZoneId,
    private val dateFormatter: DateRangeFormatter
) : PdfFileSaver(){

    /**
     * The directory is resolved once, when the object is constructed.
     */
    private val downloadDir: File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    private fun resolveDownloadFile(fileName: String): File {
        return File("$downloadDir/$fileName")
    }

    /**
     * Example: the prefix "report" with start and end on the same day gives
     * "zentro_report_<date>_<mmss>.pdf"; if the days differ, the date part becomes
     * "<start>_<end>".
     */
    private fun buildFileName(startMillis: Long?, endMillis: Long?, data: String?): String {

        var dateRange: String? = null
        // A range is added only when both bounds are present; if either is null, the date part is
        // left out.
        if (null != startMillis && null != endMillis) {

            val startDate: LocalDateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(startMillis),
                zoneId
            )
            val endDate = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(endMillis),
                zoneId
            )

            dateRange = startDate.format(dateFormatter.shortDate)
            val endRange = endDate.format(dateFormatter.shortDate)
            // The end date is appended only when it formats differently from the start date.
            if (dateRange != endRange) {
                dateRange += "_" + endRange
            }
        }

        // The pattern "mmss" gives minute and second only, so 14:05:09 becomes "0509".
        val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("mmss")
        val currentTimeFormatted: String = LocalTime.now().format(timeFormatter)

        return buildString {
            append("zentro_")

            if (data != null) {
                append("${data}_")
            }

            if (dateRange != null) {
                append("${dateRange}_")
            }

            append("$currentTimeFormatted.pdf")
        }
    }

    override suspend fun savePdf(
        length: Int?,
        byteArray: ByteArray?,
        startMillis: Long?,
        endMillis: Long?,
        customPrefix: String?
    ): ResultState {

        // This check comes before the file name is built or any file is touched.
        if (byteArray == null) {
            return ErrorResult(NullPointerException("byteArray is null"))
        }

        val fileName = buildFileName(startMillis, endMillis, customPrefix)

        val file: File = resolveDownloadFile(fileName)

        return try {
            // Exceptions thrown inside this block reach the catch below and become ErrorResult.
            withContext(ioCoroutine.coroutineContext, {
                if (!file.exists()) {
                    file.createNewFile()
                }
                // FileOutputStream truncates an existing file, and use closes the stream even when
                // write throws.
                FileOutputStream(file).use { fileOutputStream ->
                    fileOutputStream.write(byteArray, 0, length ?: 0)
                }
            })
            SuccessState(file)
        } catch (e: Exception) {
            // The exception is logged, then returned inside the error result.
            Logger.logError(e)
            ErrorResult(e)
        }
    }
}
