/*
 * Time-shift push message: populate adds the missed time, target time and missed-time range to the
 * inherited fields, and toRecord copies them into a ChargeTargetMessage.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

class TimeShiftMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var missedTime: Date? = null,
    private var targetTime: Date? = null,
    private var missedTimeRange: Int? = null
) : PushMessage(
    sentTs = sentTs,
    expiresTs = expiresTs
) {
    private val type: PushMessageType = PushMessageType.USR_MSG_TIMESHIFT

    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        missedTime = parseDate(kv, "missedTime")
        targetTime = parseDate(kv, "targetTime")
        missedTimeRange = parseInt(kv, "missedTimeRange")
    }

    /**
     * Arguments are positional: the range, target time and missed time fill slots six to eight,
     * and the rest stay null.
     */
    fun toRecord(): ChargeTargetMessage {
        return ChargeTargetMessage(
            sentTs,
            expiresTs,
            null,
            null,
            null,
            missedTimeRange,
            targetTime,
            missedTime,
            null,
            null
        ).apply {
            // The qualified this is needed, since a bare msgId inside apply would name the new
            // record's own field.
            msgId = this@TimeShiftMessage.msgId
            tag = this@TimeShiftMessage.tag
        }
    }
}
