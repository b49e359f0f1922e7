/*
 * Yields a descriptor's element names in index order, counting down the elements still left.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ElementNameIterator(private val descriptor: SerialDescriptor) : Iterator<String> {
    private var remaining = descriptor.elementsCount
    /**
     * With 2 elements, remaining goes 2, 1, 0, giving indexes 0 then 1.
     */
    override fun next() = descriptor.getElementName(descriptor.elementsCount - remaining--)
    override fun hasNext() = remaining > 0
}
