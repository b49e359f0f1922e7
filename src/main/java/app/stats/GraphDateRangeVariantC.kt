/*
 * Holder subtype with no fields of its own beyond the inherited range.
 */
package app.stats

class GraphDateRangeVariantC(graphDateRange: GraphDateRange) : GraphDateRangeHolder(graphDateRange)
