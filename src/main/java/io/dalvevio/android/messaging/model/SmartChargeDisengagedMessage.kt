/*
 * Push message model for smart charging being disengaged, with an optional reason and
 * otherUserName. Both are read in the populate override, so calling populate again on an existing
 * instance refreshes them along with the base fields.
 */
package io.dalvevio.android.messaging.model

import app.util.map.MapFieldReader
import java.util.Date

class SmartChargeDisengagedMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var reason: Reason? = null,
    private var otherUserName: String? = null,
) : PushMessage(
  sentTs = sentTs,
  expiresTs = expiresTs,
){

    enum class Reason {
        OTHER_ACCOUNT_SESSION,
        FAST_CHARGE
    }

    val pushMessageType = PushMessageType.USR_MSG_SMART_CHARGE_DISENGAGED;

    constructor(kv: Map<String, String?>) : this(){
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        reason = MapFieldReader.readEnumOr(kv,"reason", { Reason.valueOf(it) }, null)
        otherUserName = parseString(kv, "otherUserName")
    }
}
