/*
 * Keeps one firmware binary and its FirmwareInfo as JSON in a pair of files under the app's
 * private "firmware" directory. Both files are named from the info's version, and the info file
 * adds an "_info" suffix. saveLocally writes the pair and clears the directory if either write
 * fails. fetchLatest and loadLocalInfo find the files by suffix alone, not by version. Failures
 * come back as ErrorResult or ExceptionState values instead of thrown exceptions.
 */
package app.firmware

import android.content.Context
import app.charge.state.ErrorResult
import app.charge.state.ExceptionState
import app.charge.state.ResultState
import app.charge.state.Success
import app.charge.state.SuccessState
import app.charge.state.ViewState
import app.firmware.model.FirmwareInfo
import logging.Logger
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.InputStreamReader

class FirmwareCache(
    private val ioCoroutine: CoroutineScope,
    private val gson: Gson,
    context: Context,
) : FirmwareSource {
    companion object
    /**
     * The directory is not created here; saveLocally creates it before its first write, so the
     * readers and clearLocal must handle it being absent.
     */
    private val directory: File =
        File(context.filesDir, "firmware")

    private fun infoFile(name: String): File =
        File(directory, "${name}_info")

    private fun firmwareFile(name: String): File =
        File(directory, name)

    private fun deleteAllFiles(): Boolean {
        // listFiles gives null when the path is missing or not a directory, and that counts as a
        // failure. An empty directory returns true, because all() on no elements is true.
        val contents = directory.listFiles() ?: return false
        return try {
            // all() stops at the first subdirectory or failed delete, so the entries after it are
            // left in place.
            contents.all { it.isFile && it.delete() }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null file or any read or parse error gives null, after the error is logged, so callers
     * only have to check for null.
     */
    private fun readInfo(infoFile: File?): FirmwareInfo? {
        return try {
            if (infoFile != null) {
                val stringBuilder = StringBuilder()
                infoFile.also {
                    BufferedReader(InputStreamReader(FileInputStream(it))).use { reader ->
                        reader.lineSequence().forEach { line ->
                            stringBuilder.append(line)
                        }
                    }
                }
                gson.fromJson(stringBuilder.toString(), FirmwareInfo::class.java)
            } else null
        } catch (e: Exception) {
            Logger.logError(e)
            null
        }
    }

    // Finds the info file (info = true) or the firmware binary (info = false).
    private fun findFile(info: Boolean): File? {
        // Only the first matching entry in listing order is used. If files for several versions
        // exist, which pair is read depends on that order.
        val contents = directory.listFiles()
            ?: return null
        if (contents.isEmpty())
            return null
        // first() throws when no name matches. loadLocalInfo and fetchLatest catch this and turn
        // it into an error result.
        return contents.first {
            it.name.endsWith("_info") == info
        }.takeIf { it.isFile }
    }

    private fun toErrorResult(e: Exception) : ErrorResult {
        Logger.logError(e)
        return ErrorResult(e)
    }

    private suspend fun writeInfo(infoFile: File, info: FirmwareInfo): Boolean {
        val json = gson.toJson(info)
        try {
            // FileWriter truncates an existing file, so a new save replaces the old JSON
            // completely.
            withContext(ioCoroutine.coroutineContext) {
                if (!infoFile.exists()) {
                    infoFile.createNewFile()
                }
                BufferedWriter(FileWriter(infoFile)).use { writer ->
                    writer.write(json)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
        return true
    }

    private suspend fun saveFirmware(file: File, firmware: ByteArray): Boolean {
        try {
            withContext(ioCoroutine.coroutineContext) {
                if (!file.exists()) {
                    file.createNewFile()
                }
                FileOutputStream(file).use { stream ->
                    stream.write(firmware)
                }
            }
        } catch (e: Exception) {
            Logger.logError(e)
            return false
        }
        return true
    }

    override suspend fun fetchLatest(): ResultState {
        val firmware = try {
            withContext(ioCoroutine.coroutineContext){
                // A null here means there is no directory or no matching entry. It ends at the
                // elvis below with the "No firmware files" error, while read failures are caught
                // first.
                findFile(false)?.readBytes()
            }
        } catch (e:Exception) {
                return toErrorResult(e)
        } ?: return ErrorResult(
                Exception("No firmware files could be found")
            )

        val info = try {
            withContext(ioCoroutine.coroutineContext){
                val infoFile = findFile(true)
                    ?: throw Exception("No Firmware Info found")
                val stringBuilder = StringBuilder()
                infoFile.also {
                    BufferedReader(InputStreamReader(FileInputStream(it))).use { reader ->
                        reader.lineSequence().forEach { line ->
                            stringBuilder.append(line)
                        }
                    }
                }
                gson.fromJson(stringBuilder.toString(), FirmwareInfo::class.java)
            }
        } catch (e: Exception) {
            return toErrorResult(e)
        }
        // On success the payload is the raw bytes paired with the parsed info.
        return SuccessState(Pair(firmware, info))
    }

    override suspend fun loadLocalInfo(): ResultState {
        return try{
            val infoFile = findFile(true)
            val info = readInfo(infoFile)
            info?.let {
                SuccessState(it)
            } ?: ErrorResult(
                Exception("No local firmware could be found!")
            )
        } catch (e: Exception) {
            toErrorResult(e)
        }
    }

    override suspend fun saveLocally(firmware: ByteArray, info: FirmwareInfo): ViewState {
        // For example, version 3 gives a binary named "3" and an info file named "3_info".
        val name = "${info.version}"
        val firmwareFile = firmwareFile(name)
        val infoFile = infoFile(name)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // Both writes always run; on any failure the directory is cleared.
        return if (
            saveFirmware(firmwareFile, firmware)
            and writeInfo(infoFile, info)) {
            Success
        }  else {
            // The clearLocal result is ignored here; the caller always gets the save-failure
            // ExceptionState.
            clearLocal()
            ExceptionState(Exception("Firmware failed to save locally!"))
        }
    }

    override suspend fun clearLocal(): ViewState {
        // The missing case and the not-a-directory case are checked before deleting, so each
        // failure gets its own message.
        if (!directory.exists()) {
            return ExceptionState(
                    Exception("Firmware directory cannot be cleared as it does not exist")
            )
        } else if (!directory.isDirectory) {
            return ExceptionState(
                Exception("Firmware directory cannot be cleared as it is not a directory")
            )
        }
        return if (deleteAllFiles()) {
            Success
        } else {
            ExceptionState(
                Exception("Firmware files cannot be cleared!")
            )
        }
    }
}
