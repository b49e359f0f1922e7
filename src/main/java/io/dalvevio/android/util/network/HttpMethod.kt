/*
 * HTTP methods, serialized by kotlinx.serialization as a plain string holding the constant's name,
 * so JSON carries values like "POST".
 */
package io.dalvevio.android.util.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Represents an HTTP method.
 */
@Serializable(with = HttpMethod.HttpMethodSerializer::class)
enum class HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
    HEAD,
    OPTIONS;

    object HttpMethodSerializer : KSerializer<HttpMethod> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("HttpMethod", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): HttpMethod {
            // valueOf is case-sensitive and throws IllegalArgumentException for any string that is
            // not exactly a constant name, e.g. "get".
            return valueOf(decoder.decodeString())
        }

        override fun serialize(encoder: Encoder, value: HttpMethod) {
            // toString is not overridden here, so it writes the constant name that deserialize
            // expects.
            encoder.encodeString(value.toString())
        }
    }

}
