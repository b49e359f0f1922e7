package io.dalvevio.android.messaging.model

import util.readValue
import io.dalvevio.android.charge.pricing.SettingType
import java.util.Date

/**
 * Notification that the charging target has changed
 */
class ChargeTargetMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    /**
     * Target charge percentage to reach by due time
     */
    private var targetPercent: Int? = null,
    /**
     * Previous target charge percentage to reach by due time
     */
    private var prevTargetPercent: Int? = null,
    /**
     * Target charge range to reach by due time
     */
    private var targetRange: Int? = null,
    /**
     * Previous target charge range to reach by due time
     */
    private var prevTargetRange: Int? = null,
    /**
     * Date by which the target must be reached
     */
    private var targetDate: Date? = null,
    /**
     * The previous date by which the target must be reached
     */
    private var prevTargetDate: Date? = null,
    /**
     * Limit value from the message.
     */
    private var limit: Float? = null,
    /**
     * the [SettingType] of the limit.
     */
    private var limitType: SettingType? = null
) : PushMessage(sentTs = sentTs, expiresTs = expiresTs) {

    private val messageType: PushMessageType = PushMessageType.USR_MSG_LIMIT_TARGET_SHIFT

    /**
     * populate runs after all field initializers, so the values it parses are the ones that stay.
     */
    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        // toIntOrNull gives null for non-numeric text or values outside the Int range.
        targetPercent = parseInt(kv, "targetPercent")
        prevTargetPercent = parseInt(kv, "prevTargetPercent")
        targetRange = parseInt(kv, "targetRange")
        prevTargetRange = parseInt(kv, "prevTargetRange")
        // toFloat throws on non-numeric text rather than giving null.
        limit = parseFloat(kv, "limit")
        // The name must exactly match a SettingType constant, or valueOf throws
        // IllegalArgumentException.
        limitType = kv.readValue("limitType", { SettingType.valueOf(it) }, null)
        // Both dates must be whole-number strings, or they become null.
        targetDate = parseDate(kv, "targetDate")
        prevTargetDate = parseDate(kv, "prevTargetDate")
    }
}
