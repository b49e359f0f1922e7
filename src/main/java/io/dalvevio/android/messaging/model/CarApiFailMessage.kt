package io.dalvevio.android.messaging.model

import util.readValue
import java.util.Date

/**
 * Vehicle API failure
 */
class CarApiFailMessage(
    /**
     * The server timestamp when the message was sent.
     */
    sentTs: Date? = null,
    /**
     * Expiry timestamp of the message.
     */
    expiresTs: Date? = null,
    /**
     * Vehicle API call type which failed.
     */
    private var callType: CarApiCallType? = null,
    /**
     * Whether the issue has been resolved.
     */
    private var issueResolved: Boolean? = null,
    /**
     * Indicates whether the issue was an auth issue or not.
     */
    private var authIssue: Boolean? = null,
    /**
     * ID of the car for which the issue occurred.
     */
    private var carId: String? = null,
    /**
     * Brand of the car for which the issue occurred.
     */
    private var carBrand: String? = null
) : PushMessage(sentTs = sentTs, expiresTs = expiresTs) {

    private val messageType = PushMessageType.USR_MSG_CAR_API_FAIL

    /**
     * This runs after the primary constructor, so every field initializer has already run and
     * cannot overwrite the values populate sets.
     */
    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        // valueOf needs the exact, case-sensitive constant name. An unknown name throws
        // IllegalArgumentException.
        callType = kv.readValue("callType", {
            CarApiCallType.valueOf(it)
        }, null)
        issueResolved = parseBoolean(kv, "issueResolved")
        // Parsed like issueResolved: only "true" gives true.
        authIssue = parseBoolean(kv, "authIssue")
        carId = parseString(kv, "carId")
        carBrand = parseString(kv, "carBrand")
    }
}
