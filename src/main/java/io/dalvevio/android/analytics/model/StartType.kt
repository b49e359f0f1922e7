/*
 * Names three kinds of start: first open, cold start and reopen from background.
 */
package io.dalvevio.android.analytics.model

enum class StartType {
    FirstOpen,
    ColdStart,
    ReopenFromBackground
}
