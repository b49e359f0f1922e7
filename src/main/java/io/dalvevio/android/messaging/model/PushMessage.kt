package io.dalvevio.android.messaging.model

import app.time.toDate
import util.MessageGenerator
import util.readString
import util.readValue
import java.util.Date

/**
 * Model of a push message, filled in from key-value message data.
 */
abstract class PushMessage(
    tag: String? = null,
    sentTs: Date? = null,
    expiresTs: Date? = null,
    fallbackMsg: String? = null
) {

    /**
     * Message ID from the server, or a locally generated unique ID until the message data is read.
     */
    var msgId: String? = MessageGenerator().uniqueId()
    /**
     * The server timestamp for when the message was sent. Can be null if not specified in the message.
     */
    var sentTs: Date? = sentTs
        private set
    /**
     * Expiry timestamp of the message.
     */
    var expiresTs: Date? = expiresTs
        private set
    /**
     * Optional tag of the message.
     */
    var tag: String? = tag
    /**
     * Fallback message text from the message data.
     */
    private var fallbackMsg: String? = fallbackMsg

    /**
     * Only "true", in any letter case, reads as true. Any other value that is present reads as
     * false, not null.
     */
    fun parseBoolean(
        map: Map<String, String?>,
        key: String
    ): Boolean? = map.readValue(key, {
        it.toBoolean()
    }, null)

    /**
     * A value that is not a whole number gives null instead of throwing.
     */
    fun parseDate(
        map: Map<String, String?>,
        key: String
    ): Date? = map.readValue(key, {
        val ms = it.toLongOrNull()
        if (ms != null) ms.toDate() else null
    }, null)

    /**
     * Like the Int and Date parsers, non-numeric text gives null
     * instead of throwing.
     */
    fun parseFloat(
        map: Map<String, String?>,
        key: String
    ): Float? = map.readValue(key, {
        it.toFloatOrNull()
    }, null)

    fun parseInt(
        map: Map<String, String?>,
        key: String
    ): Int? = map.readValue(key, {
        it.toIntOrNull()
    }, null)

    fun parseString(
        map: Map<String, String?>,
        key: String
    ): String? = map.readString(key, defaultValue = null)

    /**
     * tag is not read from the map, so it keeps its constructor value.
     */
    open fun populate(kv: Map<String, String?>) {
        // This replaces the locally generated ID with whatever readString returns, and its default
        // here is null.
        msgId = parseString(kv, "msgId")
        sentTs = parseDate(kv, "msgSentTs")
        expiresTs = parseDate(kv, "msgExpiresTs")
        fallbackMsg = parseString(kv, "fallbackMsg")
    }
}
