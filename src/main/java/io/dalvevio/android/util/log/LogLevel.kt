/*
 * Log severities, declared from VERBOSE up to ERROR, so ordinal order follows severity.
 */
package io.dalvevio.android.util.log

enum class LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
