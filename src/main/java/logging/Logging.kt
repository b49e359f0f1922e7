package logging

import io.dalvevio.android.util.log.LogLevel
import java.util.logging.Level
import java.util.logging.Logger

/**
 * VERBOSE and DEBUG map below INFO, so the default INFO level of java.util.logging drops them.
 */
internal fun LogLevel.toJavaLevel(): Level = when (this) {
    LogLevel.VERBOSE -> Level.FINER
    LogLevel.DEBUG -> Level.FINE
    LogLevel.INFO -> Level.INFO
    LogLevel.WARN -> Level.WARNING
    LogLevel.ERROR -> Level.SEVERE
}

fun LogMessage.getJavaLogger(): Logger {
    // Logger.getLogger returns one shared Logger per name, so objects with equal tags share a
    // logger and its level.
    return Logger.getLogger(tag)
}

/**
 * Retrieves the appropriate log tag for this [Any] object.
 *
 * This extension function can be called on any object.
 * A trailing "$Companion" is removed from the class name.
 * The returned string is formatted for a consistent log TAG appearance.
 *
 * @return The formatted tag as a [String], truncated to its last 23 characters if necessary.
 */
fun Any.tagOf(): String = this::class.java.name.removeSuffix("\$Companion").let {
    // Keeps the last 23 characters, so the class name survives; a 30-character name keeps
    // characters 7 to 29.
    if (it.length > 23) it.substring(it.length - 23, it.length) else it
}

/**
 * Logs a message with a specified log level.
 *
 * @param message The message to log.
 * @param throwable An optional throwable to log along with the message.
 * @param level The log level to use for logging the message.
 */
fun LogMessage.logMessage(
    message: Any?,
    throwable: Throwable? = null,
    level: LogLevel = LogLevel.INFO
) {
    val javaLevel = level.toJavaLevel()
    val logger = getJavaLogger()
    // The check comes before message.toString(), so filtered messages are never formatted; a null
    // message logs as "null".
    if (logger.isLoggable(javaLevel)) {
        logger.log(
            javaLevel,
            message.toString(),
            throwable
        )
    }
}

fun LogMessage.logError(message: Any?, throwable: Throwable? = null) {
    logMessage(message, throwable, LogLevel.ERROR)
}

fun LogMessage.logInfo(message: Any?, throwable: Throwable? = null) {
    logMessage(message, throwable, LogLevel.INFO)
}

fun LogMessage.logWarn(message: Any?, throwable: Throwable? = null) {
    logMessage(message, throwable, LogLevel.WARN)
}
