/*
 * Holds a generic push message with a title and body text, filled from key-value data through the
 * map constructor.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

/**
 * A generically titled message
 */
class TitledMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    tag: String? = null,
    /**
     * Title of the message.
     */
    private var title: String? = null,
    /**
     * Message contents.
     */
    private var message: String? = null
) : PushMessage(tag, sentTs, expiresTs) {

    private val messageType = PushMessageType.GENERIC

    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        // Running the base first sets msgId, timestamps and fallbackMsg from the data, so the
        // generated msgId is replaced.
        super.populate(kv)
        message = parseString(kv, "message")
        title = parseString(kv, "title")
    }
}
