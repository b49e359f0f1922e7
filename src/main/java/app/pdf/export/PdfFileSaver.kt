package app.pdf.export

import app.charge.state.ResultState

/** Saves downloaded PDF bytes as a file; [save] is the call the export repository makes. */
abstract class PdfFileSaver {

    abstract suspend fun savePdf(
        length: Int?,
        byteArray: ByteArray?,
        startMillis: Long?,
        endMillis: Long?,
        customPrefix: String?
    ): ResultState

    suspend fun save(size: Int?, bytes: ByteArray?, startDate: Long?, endDate: Long?, fileName: String?): ResultState =
        savePdf(size, bytes, startDate, endDate, fileName)
}
