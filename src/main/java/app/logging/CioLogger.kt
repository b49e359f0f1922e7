/*
 * Filters error, info and debug messages by the current level, then hands each one that passes to
 * the handler when one is set, or else to Android's log under a fixed tag. The level is whatever
 * setLevel last stored, or a default chosen by whether the build is a debug build.
 */
package app.logging

import android.util.Log
import app.environment.BuildEnvironment
import io.customer.sdk.core.util.CioLogLevel

class CioLogger(private val buildEnvironment: BuildEnvironment) : EventLogger {
    private var handler: ((CioLogLevel, String) -> Unit)? = null
    private var level: CioLogLevel? = null
    override fun logError(message: String) {
        emit(CioLogLevel.ERROR, message)
    }

    override fun setLevel(value: CioLogLevel) {
        level = value
    }

    override fun logDebug(message: String) {
        emit(CioLogLevel.DEBUG, message)
    }

    override val loglevel: CioLogLevel
        get() {
            // Not cached: until setLevel is called, each read recomputes the default.
            return level ?: computeDefaultLevel()
        }

    private fun emit(level: CioLogLevel, message: String) {
        // Passes when the configured level's priority is at least the message's.
        if (!loglevel.isLoggable(level)) {
            return
        }

        val h = handler
        if (h != null) {
            h(level, message)
            return
        }

        when (level) {
            CioLogLevel.ERROR -> Log.e(TAG, message)
            CioLogLevel.INFO -> Log.i(TAG, message)
            CioLogLevel.DEBUG -> Log.d(TAG, message)
            else -> {}
        }
    }

    private fun computeDefaultLevel(): CioLogLevel {
        return if (buildEnvironment.isDebug) {
            CioLogLevel.DEBUG
        } else {
            CioLogLevel.a()
        }
    }

    override fun logInfo(message: String) {
        emit(CioLogLevel.INFO, message)
    }

    companion object {
        private const val TAG = "[CIO]"
    }
}
