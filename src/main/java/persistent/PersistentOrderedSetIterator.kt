/*
 * Walks the set's chain from the first element by following each link's next key. It stops after
 * as many steps as the map has entries. A missing link for the current element throws
 * ConcurrentModificationException.
 */
package persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

open class PersistentOrderedSetIterator(
    private var nextElement: Any?,
    private val map: Map<Any?, Any?>,
) : Iterator<Any?> {
    private var index = 0

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * Iteration ends by count, not by reaching an end marker in the chain.
     */
    override fun hasNext(): Boolean = index < map.size

    override fun next(): Any? {
        ensureHasNext()
        val element = nextElement
        index++
        val link =
            map[element] as OrderedSetLink?
                ?: throw ConcurrentModificationException(
                    "Hash code of an element ($element) has changed after it was added to the persistent set.",
                )
        nextElement = link.nextKey()
        return element
    }
}
