/*
 * Names a graph period by its GraphRange kind and a day, month and year, with equality and hashing
 * over all four fields.
 */
package app.stats

import io.dalvevio.android.sessions.model.GraphRange

class GraphDateRange(
    val graphRange: GraphRange,
    val day: Int,
    val month: Int,
    val year: Int
) {
    /**
     * Matches only when kind and all three date parts agree, so the same date as DAY and as WEEK
     * is unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GraphDateRange) return false

        if (graphRange != other.graphRange) return false
        if (day != other.day) return false
        if (month != other.month) return false
        if (year != other.year) return false

        return true
    }

    override fun hashCode(): Int {
        var result = graphRange.hashCode()
        result = 31 * result + day.hashCode()
        result = 31 * result + month.hashCode()
        result = 31 * result + year.hashCode()
        return result
    }

    override fun toString(): String {
        return "GraphDateRange(graphRange=$graphRange, day=$day, month=$month, year=$year)"
    }
}
