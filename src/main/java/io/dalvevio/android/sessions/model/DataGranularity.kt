/*
 * Names four time bucket sizes, from half hour up to month.
 */
package io.dalvevio.android.sessions.model

enum class DataGranularity(granularity: String) {
    HALF_HOUR("HOUR_HOUR"),
    HOUR("HOUR"),
    DAY("DAY"),
    MONTH("MONTH")
}
