/*
 * Wraps both iterators as Iterable extensions, so each for loop starts a fresh iterator at the
 * first element.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

internal val SerialDescriptor.elementDescriptors: Iterable<SerialDescriptor>
    get() = object : Iterable<SerialDescriptor> { override fun iterator() = ElementDescriptorIterator(this@elementDescriptors) }

internal val SerialDescriptor.elementNames: Iterable<String>
    get() = object : Iterable<String> { override fun iterator() = ElementNameIterator(this@elementNames) }
