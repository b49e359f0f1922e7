package json

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/** A string as a JSON value. */
fun wrap(value: String): JsonElement = JsonPrimitive(value)

/** A JSON value as a primitive (throws for objects and arrays). */
fun unwrap(element: JsonElement): JsonPrimitive = element.jsonPrimitive

/** The primitive's text, without JSON quotes. */
fun JsonPrimitive.text(): String = content
