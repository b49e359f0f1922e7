/*
 * Holder subtype that adds no state; only its class sets it apart.
 */
package app.stats

class GraphDateRangeVariantA(graphDateRange: GraphDateRange) : GraphDateRangeHolder(graphDateRange)
