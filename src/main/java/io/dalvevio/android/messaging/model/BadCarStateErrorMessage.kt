/*
 * Push message model for a bad car state, adding an optional Reason to the base timestamps.
 */
package io.dalvevio.android.messaging.model

import app.util.map.MapFieldReader
import java.util.Date

class BadCarStateErrorMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var reason: Reason? = null,
) : PushMessage(
  sentTs = sentTs,
  expiresTs = expiresTs,
) {
  val pushMessageType = PushMessageType.USR_MSG_BAD_CAR_STATE;

  enum class Reason {
    NO_POWER,
    NOT_PLUGGED_IN,
    PLUGGED_IN,
    STOPPED_CHARGING,
    STARTED_CHARGING
  }

  constructor(kv: Map<String, String?>) : this() {
      populate(kv)
  }

  override fun populate(kv: Map<String, String?>) {
      super.populate(kv)
      // Reads the "reason" key with readEnumOr, passing Reason.valueOf as the converter and null
      // as its final argument.
      reason = MapFieldReader.readEnumOr(kv,"reason", { Reason.valueOf(it) }, null)
  }
}
