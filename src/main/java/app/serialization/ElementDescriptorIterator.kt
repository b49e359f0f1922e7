/*
 * Walks a descriptor's element descriptors in index order by counting down how many elements
 * remain.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementDescriptorIterator(private val descriptor: SerialDescriptor) : Iterator<SerialDescriptor> {
    private var remaining = descriptor.elementsCount
    /**
     * Post-decrement reads the index before counting down: with 3 elements, next yields indexes 0,
     * 1, 2.
     */
    override fun next() = descriptor.getElementDescriptor(descriptor.elementsCount - remaining--)
    override fun hasNext() = remaining > 0
}
