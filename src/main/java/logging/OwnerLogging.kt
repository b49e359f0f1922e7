package logging

/**
 * Logs an error under [owner]'s tag, for callers that name the owner first: `logError(Companion, msg, e)`.
 */
fun logError(owner: LogMessage, message: Any?, throwable: Throwable? = null) = owner.logError(message, throwable)
