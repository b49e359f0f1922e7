package app.core

import java.util.logging.Logger

interface Loggable {

    // Logger will be bound to the actual class of the receiver, and not the class
    // where the function is declared
    fun Loggable.log(): Logger {
        // check whether the logger for the actual class is already present in the cache.
        val cachedLogger = LoggerCache.loggers()[this::class.java]
        if (cachedLogger == null) {
            var className: String = this::class.java.name
            // a companion object logs under the name of its enclosing class
            if (className.endsWith("\$Companion")) {
                // 10 is the length of "$Companion", so "app.Foo$Companion" becomes "app.Foo".
                className = className.substring(0, className.length - 10)
            }
            val ret = Logger.getLogger(className)
            // Keyed by the runtime class, so each implementing class, and each companion, gets its
            // own cached entry.
            LoggerCache.loggers()[this::class.java] = ret
            ret.fine("Instantiated new Logger instance for $className")
            return ret
        } else {
            cachedLogger.fine("Retrieved Logger instance from cache for class ${this::class.java.name}")
            return cachedLogger
        }
    }
}
