/*
 * Immutable set that keeps insertion order on top of a persistent map whose values are
 * OrderedSetLink entries. Every add or remove returns a new set built from an updated map. first
 * and last mark the chain ends: iteration starts at first, and add appends after last.
 */
package persistent

import app.persistent.PersistentSet
import app.persistent.internal.NoElement
import app.persistent.map.PersistentMap

// Insertion order is kept by linking each element to its neighbours through the map entries.
class PersistentOrderedSet(
    private val first: Any?,
    private val last: Any?,
    private val map: PersistentMap,
) : AbstractSet<Any?>(), PersistentSet {
    override fun contains(element: Any?): Boolean = map.containsKey(element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<Any?> = PersistentOrderedSetIterator(first, map)

    override fun add(element: Any?): PersistentSet {
        // A duplicate returns the same instance, so the element keeps its original position.
        if (map.containsKey(element)) return this

        if (isEmpty()) {
            return PersistentOrderedSet(
                first = element,
                last = element,
                map = map.put(element, OrderedSetLink()),
            )
        } else {
            // The old tail gets a next pointer to the new element, which links back to it; adding
            // c to [a, b] makes b point to c and c point back to b.
            val lastElementLink = map[last]!! as OrderedSetLink
            return PersistentOrderedSet(
                first = first,
                last = element,
                map = map
                    .put(last, lastElementLink.withNext(element))
                    .put(element, OrderedSetLink(prev = last)),
            )
        }
    }

    override fun remove(element: Any?): PersistentSet {
        // An absent element leaves the set unchanged.
        val linkedElement = map[element] as OrderedSetLink? ?: return this

        var newMap = map.remove(element)
        // After the element is dropped, its predecessor and successor are joined directly;
        // removing b from [a, b, c] links a and c.
        if (linkedElement.hasPrev()) {
            val prevElement = newMap[linkedElement.prevKey()]!! as OrderedSetLink
            newMap = newMap.put(linkedElement.prevKey(), prevElement.withNext(linkedElement.nextKey()))
        }

        if (linkedElement.hasNext()) {
            val nextElement = newMap[linkedElement.nextKey()]!! as OrderedSetLink
            newMap = newMap.put(linkedElement.nextKey(), nextElement.withPrev(linkedElement.prevKey()))
        }

        // Removing the head moves first to its successor; removing the tail moves last to its
        // predecessor.
        return PersistentOrderedSet(
            first = if (!linkedElement.hasPrev()) linkedElement.nextKey() else first,
            last = if (!linkedElement.hasNext()) linkedElement.prevKey() else last,
            map = newMap,
        )
    }

    companion object {
        /**
         * Both ends hold the NoElement marker because there is nothing to link yet.
         */
        private val EMPTY = PersistentOrderedSet(
            NoElement,
            NoElement,
            PersistentMap.empty(),
        )

        fun emptySet(): PersistentSet = PersistentOrderedSet.EMPTY
    }
}
