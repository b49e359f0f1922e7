package io.dalvevio.android.messaging.model

import java.util.Date

class CarAuthIssueMessage(
    /**
     * The server timestamp for when the message was sent.
     */
    sentTs: Date? = null,
    /**
     * Expiry timestamp of the message.
     */
    expiresTs: Date? = null,
    /**
     * Description of the user's car for which the auth issue occurred.
     */
    private var carDesc: String? = null,
    /**
     * ID of the user's car for which the auth issue occurred.
     */
    private var carId: String? = null,
    /**
     * Whether there is an auth issue or not for the car.
     */
    private var authIssue: Boolean? = null,
    /**
     * Brand of the user's car for which the auth issue occurred.
     */
    private var carBrand: String? = null,

    ) : PushMessage(sentTs = sentTs, expiresTs = expiresTs) {
    private val messageType: PushMessageType = PushMessageType.USR_MSG_SWITCH_TO_MAX_CHARGE_CAR_API

    /**
     * This runs after the primary constructor, so populate's values are not overwritten by field
     * initializers.
     */
    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        carDesc = parseString(kv, "carDesc")
        carId = parseString(kv, "carId")
        // Only "true", in any case, gives true. Other present values give false.
        authIssue = parseBoolean(kv, "authIssue")
        carBrand = parseString(kv, "carBrand")
    }
}
