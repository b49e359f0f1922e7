/*
 * Sealed base that carries one GraphDateRange for its subclasses to share.
 */
package app.stats

sealed class GraphDateRangeHolder(
    val graphDateRange: GraphDateRange
)
