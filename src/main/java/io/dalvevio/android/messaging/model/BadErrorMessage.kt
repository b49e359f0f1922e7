/*
 * Push message that holds only the inherited sent and expiry times; the map constructor passes the
 * whole map to the inherited populate.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

class BadErrorMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null
) : PushMessage(
    sentTs = sentTs,
    expiresTs = expiresTs
) {
    private val type: PushMessageType = PushMessageType.USR_MSG_BAD_ERROR

    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }
}
