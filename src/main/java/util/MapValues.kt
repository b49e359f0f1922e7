package util

import java.util.UUID

/** Reads a key of push-message data and parses it; a missing (or null) value gives [defaultValue]. */
fun <T> Map<String, *>.readValue(key: String, parse: (String) -> T, defaultValue: T): T =
    this[key]?.toString()?.let(parse) ?: defaultValue

/** Reads a key of push-message data as text; a missing value gives [defaultValue]. */
fun Map<String, *>.readString(key: String, defaultValue: String?): String? =
    this[key]?.toString() ?: defaultValue

/** Local ids for messages that have not been given one by the server yet. */
class MessageGenerator {
    fun uniqueId(): String = UUID.randomUUID().toString()
}
