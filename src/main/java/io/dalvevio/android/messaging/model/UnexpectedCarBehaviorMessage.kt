/*
 * Push message comparing observed and expected charging: populate reads a charging flag, a watt
 * figure and a kmh figure in both forms, after the inherited fields.
 */
package io.dalvevio.android.messaging.model

import java.util.Date

class UnexpectedCarBehaviorMessage(
    sentTs: Date? = null,
    expiresTs: Date? = null,
    private var charging: Boolean? = null,
    private var expectedCharging: Boolean? = null,
    private var chargingW: Int? = null,
    private var expectedChargingW: Int? = null,
    private var chargingKmh: Float? = null,
    private var expectedChargingKmh: Float? = null
) : PushMessage(
    sentTs = sentTs,
    expiresTs = expiresTs
) {
    private val type: PushMessageType = PushMessageType.USR_MSG_UNEXPECTED_CAR_BEHAVIOR

    /**
     * Starts from all-null defaults, then fills every field from the map.
     */
    constructor(kv: Map<String, String?>) : this() {
        populate(kv)
    }

    /**
     * Keys here are snake_case, unlike the camelCase keys that the time-shift message reads.
     */
    override fun populate(kv: Map<String, String?>) {
        super.populate(kv)
        charging = parseBoolean(kv, "charging")
        expectedCharging = parseBoolean(kv, "expected_charging")
        chargingW = parseInt(kv, "charging_w")
        expectedChargingW = parseInt(kv, "expected_charging_w")
        chargingKmh = parseFloat(kv, "charging_kmh")
        expectedChargingKmh = parseFloat(kv, "expected_charging_kmh")
    }
}
