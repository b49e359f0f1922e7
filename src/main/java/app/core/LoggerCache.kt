package app.core

import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger

/** The loggers Loggable.log() has made, one per runtime class. */
object LoggerCache {
    private val loggers = ConcurrentHashMap<Class<*>, Logger>()

    fun loggers(): MutableMap<Class<*>, Logger> = loggers
}
