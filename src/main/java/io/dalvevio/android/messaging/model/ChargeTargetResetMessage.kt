/*
 * Holds a target-reset push message. The map constructor starts from all-null defaults, and
 * populate fills the shared PushMessage fields before it reads the charger, target and
 * start-failure values.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

class ChargeTargetResetMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var charger: String? = null,
    private var targetRange: String? = null,
    private var targetTime: String? = null,
    private var startChargeFail: Boolean? = null
) : PushMessage(sentTs = sentTs, expiresTs = expiresTs) {

    private val messageType: PushMessageType = PushMessageType.USR_MSG_TARGET_RESET

    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        charger = parseString(kv, "charger")
        // Range and time are kept as raw text, with no numeric or date parsing.
        targetRange = parseString(kv, "targetRange")
        targetTime = parseString(kv, "targetTime")
        startChargeFail = parseBoolean(kv, "startChargeFail")
    }
}
