/*
 * Push message model for a charge status change. The map constructor fills the base fields through
 * populate, then reads its own keys. Because populate is not overridden here, a later populate
 * call leaves those keys' fields unchanged.
 */
package io.dalvevio.android.messaging.model

import app.util.map.MapFieldReader
import java.util.Date

class ChargeStatusChangeMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var changeType: StatusChangeType? = null,
    private var until: Date? = null,
    private var socPercent: Float? = null,
    private var powerW: Int? =  null,
    private var carDesc: String? = null,
) : PushMessage(
  sentTs = sentTs,
  expiresTs = expiresTs,
) {
  val pushMessageType = PushMessageType.USR_MSG_CHARGE_STATUS_CHANGE;

  enum class StatusChangeType {
    STARTED,
    STOPPED,
    FAULTED
  }

  constructor(kv: Map<String, String?>) : this() {
      populate(kv)
      // Unlike the other fields, changeType is read with readEnum, which takes no fallback
      // argument.
      changeType = MapFieldReader.readEnum(kv,"changeType", { StatusChangeType.valueOf(it) })
      until = parseDate(kv,"until")
      socPercent = parseFloat(kv, "socPercent")
      powerW = parseInt(kv, "powerW")
      carDesc = parseString(kv, "carDesc")
  }
}
