package logging

import io.dalvevio.android.util.log.LogLevel
import java.util.logging.Level
import java.util.logging.Logger

/** Something that logs under its own tag (see NamedLoggable and the helpers in Logging.kt). */
interface LogMessage {
    val tag: String
}

fun toJavaLevel(level: LogLevel): Level = level.toJavaLevel()

/** The java.util.logging logger named by the owner's tag. */
fun loggerFor(owner: Any): Logger = Logger.getLogger(if (owner is LogMessage) owner.tag else owner.tagOf())

fun LogMessage.getLogger(): Logger = getJavaLogger()

fun LogMessage.log(message: Any?, throwable: Throwable? = null) = logInfo(message, throwable)

fun LogMessage.logWarning(message: Any?, throwable: Throwable? = null) = logWarn(message, throwable)

fun LogMessage.e(message: Any?, throwable: Throwable? = null) = logError(message, throwable)

/** The message is built only when ERROR is loggable. */
fun LogMessage.e(message: () -> Any?, throwable: Throwable? = null) = logError(message, throwable)

/** The message is built only when ERROR is loggable. */
fun LogMessage.logError(message: () -> Any?, throwable: Throwable? = null) {
    if (getJavaLogger().isLoggable(LogLevel.ERROR.toJavaLevel())) logError(message(), throwable)
}
