/*
 * Pairs a from and to LocalDate with value equality and a matching hash, so ranges with the same
 * bounds are interchangeable. Nothing orders the bounds, so from may fall after to.
 */
package app.stats

import java.time.LocalDate

class LocalDateRange(
    val from: LocalDate,
    val to: LocalDate
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalDateRange) return false

        if (from != other.from) return false
        if (to != other.to) return false

        return true
    }

    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalDateFromAndTo(from=$from, to=$to)"
    }
}
