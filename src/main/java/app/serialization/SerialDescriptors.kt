/*
 * Looks up the class behind a descriptor, uses it to reach a serializer's descriptor, and wraps a
 * descriptor with a context class.
 */
package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.descriptors.SerialDescriptor
import qa.z0_2
import ta.d_2

/**
 * Null for any other descriptor; the z0_2 case recurses through j().
 */
internal val SerialDescriptor.serialClass: KClass<*>?
    get() = when (this) {
        is ContextualDescriptor -> kClass
        is z0_2 -> j().serialClass
        else -> null
    }

/**
 * Null when no class is found or c(it) yields null.
 */
internal fun d_2.getSerializerDescriptor(descriptor: SerialDescriptor): SerialDescriptor? =
    descriptor.serialClass?.let { c(it) }?.descriptor

fun SerialDescriptor.contextualized(context: KClass<*>): SerialDescriptor = ContextualDescriptor(this, context)
