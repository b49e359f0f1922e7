package codec

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** JSON text to and from kotlinx-serialization values with the given serializer. */
class JsonCodec(private val json: Json = Json) {
    fun <T> decode(text: String, serializer: KSerializer<T>): T = json.decodeFromString(serializer, text)
    fun <T> encode(value: T, serializer: KSerializer<T>): String = json.encodeToString(serializer, value)
}
