/*
 * Holds a price-alert push message; its first positional parameter is tag, not sentTs. The map
 * constructor runs super.populate and then reads cost, currency symbol and date.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

class PriceAlertMessage(
    tag: String? = null,
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var cost: String? = null,
    private var currencySymbol: String? = null,
    private var date: Date? = null
) : PushMessage(tag, sentTs, expiresTs) {

    private val messageType: PushMessageType = PushMessageType.USR_MSG_PRICE_ALERT

    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        cost = parseString(kv, "cost")
        currencySymbol = parseString(kv, "currency_symbol")
        // Numeric text goes through parseDate and toDate; non-numeric text gives null.
        date = parseDate(kv, "date")
    }
}
