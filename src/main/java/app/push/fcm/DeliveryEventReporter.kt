/*
 * Builds a delivery-report JSON body for the "/track" path and sends it through the client
 * resolved from SdkComponents. It passes only success or failure to the optional callback.
 */
package app.push.fcm

import app.di2.SdkComponents
import http.FilterGroup
import app.rule.callback.RuleCallback
import java.util.Locale
import org.json.JSONObject
import resolvers.resolveAnalytics

class DeliveryEventReporter : DeliveryReporter {
    /**
     * Custom getter with no backing field, so the client is looked up in SdkComponents on every
     * read.
     */
    private val httpClient: RuleCallback
        get() = SdkComponents.instance.resolveAnalytics()

    override fun sendDeliveryReport(
        token: String,
        event: String,
        deliveryId: String,
        callback: ((Result<Unit>) -> Unit)?,
    ) {
        val props =
            JSONObject()
                .apply {
                    put("recipient", token)
                    // Locale.ROOT keeps the metric the same on every device, so a Turkish locale
                    // does not turn "OPENED" into a dotted-i "opened".
                    put("metric", event.lowercase(Locale.ROOT))
                    put("deliveryId", deliveryId)
                }

        val body =
            JSONObject()
                .apply {
                    // The delivery id also serves as the anonymous id.
                    put("anonymousId", deliveryId)
                    put("properties", props)
                    put("event", "Report Delivery Event")
                }

        val request =
            FilterGroup(
                path = "/track",
                headers =
                    mapOf(
                        "Content-Type" to "application/json; charset=utf-8",
                    ),
                body = body.toString(),
            )

        // Read once, so the request goes through a single resolved client instance.
        val http = httpClient

        // map {} swaps any success value for Unit and passes failures through unchanged. With a
        // null callback the result is dropped.
        http.dispatch(request) { res ->
            callback?.invoke(res.map {})
        }
    }
}
