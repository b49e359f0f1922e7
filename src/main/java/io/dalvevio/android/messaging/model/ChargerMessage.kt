/*
 * Push message naming a charger, with its type chosen by the caller.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

class ChargerMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    var charger: String? = null,
) : PushMessage(
  sentTs = sentTs,
  expiresTs = expiresTs,
) {

  /**
   * Only the map constructor sets this. An instance made through the primary constructor leaves it
   * unset, and reading it there throws.
   */
  lateinit var pushMessageType: PushMessageType

  constructor(kv: Map<String, String?>, pushMsgType: PushMessageType) : this() {
      this.pushMessageType = pushMsgType
      populate(kv)
  }

  override fun populate(kv: Map<String, String?>) {
    super.populate(kv)
    charger = parseString(kv, "charger")
  }

}
