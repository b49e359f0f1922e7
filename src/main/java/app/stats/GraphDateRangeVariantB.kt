/*
 * Holder subtype that passes its range to the base unchanged, adding nothing.
 */
package app.stats

class GraphDateRangeVariantB(graphDateRange: GraphDateRange) : GraphDateRangeHolder(graphDateRange)
