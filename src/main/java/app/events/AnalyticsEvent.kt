/*
 * Defines the closed set of analytics operations as immutable data classes under one sealed
 * interface, so a when over AnalyticsEvent must handle every variant and the compiler flags any
 * added one. Every variant exposes timestamp and identifier, letting shared code read them without
 * matching the type.
 */
package app.events

import org.json.JSONObject

sealed interface AnalyticsEvent {
    val timestamp: Long
    val identifier: String
    /**
     * Free-form properties, metadata and attributes travel as JSONObject, so each variant can
     * carry arbitrary keys without a fixed schema.
     */
    data class TrackEvent(override val timestamp: Long, override val identifier: String,
                          val event: String, val type: String, val properties: JSONObject) : AnalyticsEvent
    data class TrackDeliveryEvent(override val timestamp: Long, override val identifier: String,
                                  val deliveryType: String, val deliveryId: String, val event: String,
                                  val metadata: JSONObject) : AnalyticsEvent
    data class IdentifyProfile(override val timestamp: Long, override val identifier: String,
                               val attributes: JSONObject) : AnalyticsEvent
    data class RegisterDeviceToken(override val timestamp: Long, override val identifier: String,
                                   val token: String, val platform: String, val lastUsed: Long,
                                   val attributes: JSONObject) : AnalyticsEvent
    data class DeletePushToken(override val timestamp: Long, override val identifier: String,
                               val token: String) : AnalyticsEvent
    data class TrackPushMetric(override val timestamp: Long, override val identifier: String,
                               val deliveryId: String, val deviceToken: String, val event: String) : AnalyticsEvent
}
