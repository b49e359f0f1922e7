/*
 * Names four spans a graph can cover, from day to year.
 */
package io.dalvevio.android.sessions.model

enum class GraphRange {
    DAY,
    WEEK,
    MONTH,
    YEAR
}
